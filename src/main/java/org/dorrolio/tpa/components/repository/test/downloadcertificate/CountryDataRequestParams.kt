package org.dorrolio.tpa.components.repository.test.downloadcertificate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable with empty-string defaults, so it can be built without arguments.
 */
@Parcelize
data class CountryDataRequestParams(val country: String = "", val qrCode: String = "") : Parcelable
