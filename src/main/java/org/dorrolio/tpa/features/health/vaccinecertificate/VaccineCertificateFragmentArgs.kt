/*
 * Typed holder for the screen's navigation arguments, converted to and from a Bundle under the
 * keys unique_identifier_id and fromResults. The id is required and must be non-null. fromResults
 * falls back to false when absent, matching the constructor default, so a bundle made by toBundle
 * reads back as an equal instance.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate

import android.os.Bundle
import androidx.navigation.NavArgs

data class VaccineCertificateFragmentArgs(
    val uniqueIdentifierId: String,
    val fromResults: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("unique_identifier_id", this.uniqueIdentifierId)
        result.putBoolean("fromResults", this.fromResults)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VaccineCertificateFragmentArgs {
            // Sets the class loader used when the bundle's contents are unparcelled.
            bundle.setClassLoader(VaccineCertificateFragmentArgs::class.java.classLoader)
            val __uniqueIdentifierId : String?
            if (bundle.containsKey("unique_identifier_id")) {
                __uniqueIdentifierId = bundle.getString("unique_identifier_id")
                // A key that is present but holds null fails with its own message, separate from a
                // missing key.
                if (__uniqueIdentifierId == null) {
                    throw IllegalArgumentException("Argument \"unique_identifier_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"unique_identifier_id\" is missing and does not have an android:defaultValue")
            }
            val __fromResults : Boolean
            if (bundle.containsKey("fromResults")) {
                __fromResults = bundle.getBoolean("fromResults")
            } else {
                __fromResults = false
            }
            return VaccineCertificateFragmentArgs(__uniqueIdentifierId, __fromResults)
        }
    }
}
