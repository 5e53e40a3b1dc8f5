/*
 * Carries an optional account name between navigation destinations by writing it to a Bundle and
 * reading it back. Both directions use the key "account_name", so the two must stay in step.
 */
package org.dorrolio.tpa.features.profile

import android.os.Bundle
import androidx.navigation.NavArgs

data class AccountGraphArgs(val accountName: String? = null) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("account_name", this.accountName)
        return result
    }

    companion object {

        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): AccountGraphArgs {
            bundle.classLoader = AccountGraphArgs::class.java.classLoader
            // Stays null when the key is absent, which matches the constructor default.
            val __accountName : String?
            if (bundle.containsKey("account_name")) {
              __accountName = bundle.getString("account_name")
            } else {
              __accountName = null
            }
            return AccountGraphArgs(accountName = __accountName )
        }
    }
}
