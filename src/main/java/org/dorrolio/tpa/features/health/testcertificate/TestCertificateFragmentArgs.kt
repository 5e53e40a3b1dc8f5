/*
 * Holds the two navigation arguments of the test certificate screen and converts them to and from
 * an Android Bundle. toBundle writes each value under a fixed key and fromBundle reads it back
 * under the same key, so the key strings in both methods must stay identical. Either value may be
 * null, but fromBundle requires both keys to be present.
 */
package org.dorrolio.tpa.features.health.testcertificate

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.dorrolio.tpa.components.repository.test.downloadcertificate.CountryDataRequestParams

data class TestCertificateFragmentArgs(
    val countryData: CountryDataRequestParams?,
    val resultId: String?
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class, not on the value, so a null countryData still
        // takes the Parcelable branch whenever that class implements Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CountryDataRequestParams::class.java)) {
            result.putParcelable("countryData", this.countryData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CountryDataRequestParams::class.java)) {
            result.putSerializable("countryData", this.countryData as Serializable?)
        } else {
            throw UnsupportedOperationException(
                CountryDataRequestParams::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // A null resultId is stored as a present key with a null value, which fromBundle later
        // accepts.
        result.putString("resultId", this.resultId)
        return result
    }

    companion object {
        @JvmStatic
        @SuppressWarnings("ParcelClassLoader")
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): TestCertificateFragmentArgs {
            // This is set before any read, so a stored Parcelable can be rebuilt with a class
            // loader that knows the app's own classes.
            bundle.classLoader = TestCertificateFragmentArgs::class.java.classLoader
            // Only the key's presence is checked. A bundle from toBundle with a null countryData
            // passes, while a bundle lacking the key throws.
            if (!bundle.containsKey("countryData")) {
                throw IllegalArgumentException("Required argument \"countryData\" is missing and does not have an android:defaultValue")
            } else {
                val countryData = if (Parcelable::class.java.isAssignableFrom(CountryDataRequestParams::class.java) ||
                    Serializable::class.java.isAssignableFrom(CountryDataRequestParams::class.java)
                ) {
                    // The untyped get returns whichever form was stored, Parcelable or
                    // Serializable, and the nullable cast keeps a stored null as null.
                    bundle.get("countryData") as CountryDataRequestParams?
                } else {
                    throw UnsupportedOperationException(
                        CountryDataRequestParams::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // This runs only after countryData has been read, so a bundle missing both keys
                // reports countryData first.
                if (!bundle.containsKey("resultId")) {
                    throw IllegalArgumentException("Required argument \"resultId\" is missing and does not have an android:defaultValue")
                } else {
                    val resultId = bundle.getString("resultId")
                    return TestCertificateFragmentArgs(countryData, resultId)
                }
            }
        }
    }
}
