/*
 * Holds the values read from a travel document's machine-readable zone, as strings plus an
 * NFC-chip flag, and makes them Parcelable so Android components can pass them along.
 * writeToParcel writes the first eleven strings, then the flag as an int, then the last three
 * strings. The private Parcel constructor reads them back in that same order, so both must change
 * together.
 */
package org.dorrolio.tpa.components.repository.mrz.model

import android.os.Parcel
import android.os.Parcelable

data class MrzInfo(
    val surname: String = "",
    val primaryIdentifier: String = "",
    val documentNumber: String = "",
    val issuingState: String = "",
    val dateOfExpiry: String = "",
    val nationality: String = "",
    val gender: String = "",
    val secondaryIdentifierComponents: String = "",
    val dateOfBirth: String = "",
    val givenNames: String = "",
    val accessKey: String = "",
    val hasNfcChip: Boolean = false,
    val passportPhotoFileName: String = "",
    val placeOfBirth: String = "",
    val dateOfIssue: String = "",
) : Parcelable {
    /**
     * Each readString result is asserted non-null, so a parcel holding a null string in any slot
     * makes this throw; any nonzero int reads back as true.
     */
    private constructor(p: Parcel) : this(
        p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!,
        p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!, p.readInt() != 0,
        p.readString()!!, p.readString()!!, p.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(
            surname, primaryIdentifier, documentNumber, issuingState, dateOfExpiry, nationality, gender,
            secondaryIdentifierComponents, dateOfBirth, givenNames, accessKey
        ).forEach(dest::writeString)
        dest.writeInt(if (hasNfcChip) 1 else 0)
        listOf(passportPhotoFileName, placeOfBirth, dateOfIssue).forEach(dest::writeString)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MrzInfo> {
        override fun createFromParcel(p: Parcel) = MrzInfo(p)
        override fun newArray(size: Int) = arrayOfNulls<MrzInfo>(size)
    }
}
