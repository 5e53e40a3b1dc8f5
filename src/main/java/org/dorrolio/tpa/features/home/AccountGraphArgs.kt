/*
 * Carries the optional account name argument for a navigation graph and converts it to and from a
 * Bundle under the "account_name" key.
 */
package org.dorrolio.tpa.features.home

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class AccountGraphArgs(
    val accountName: String? = null
) : NavArgs {

    @Suppress("DEPRECATION")
    fun toBundle(): Bundle = Bundle().apply {
        putString("account_name", accountName)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountGraphArgs {
            bundle.setClassLoader(AccountGraphArgs::class.java.classLoader)
            // A missing key yields null, the same as the constructor default, so an absent name
            // and a stored null name both read back as null.
            val accountName = if (bundle.containsKey("account_name")) {
                bundle.getString("account_name")
            } else null
            return AccountGraphArgs(accountName)
        }
    }
}
