/*
 * Parcelable holder for a country and a QR code string, written and read in the same field order.
 */
package org.dorrolio.tpa.components.repository.test.downloadcertificate

import android.os.Parcel
import android.os.Parcelable

data class CountryDataRequestParams(val country: String = "", val qrCode: String = "") : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(country)
        dest.writeString(qrCode)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CountryDataRequestParams> {
        /**
         * Fields are read in write order, and a null string in the parcel throws.
         */
        override fun createFromParcel(p: Parcel) = CountryDataRequestParams(p.readString()!!, p.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<CountryDataRequestParams>(size)
    }
}
