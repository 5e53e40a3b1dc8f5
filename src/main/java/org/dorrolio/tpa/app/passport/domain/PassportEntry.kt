/*
 * Holds one passport's identity fields plus a credential issue timestamp, and lets Android move
 * the record between components as a Parcel. writeToParcel writes the fields in a fixed sequence,
 * and Creator.createFromParcel reads them back in that same sequence to rebuild an equal entry.
 * CREATOR is the static field the Parcelable framework looks up to do that rebuilding.
 */
package org.dorrolio.tpa.app.passport.domain

import android.os.Parcel
import android.os.Parcelable

data class PassportEntry(
    val passportIssuingCountry: String = "",
    val passportNumber: String = "",
    val passportExpiryDate: String,
    val dateOfBirth: String,
    val givenNames: String = "",
    val lastName: String = "",
    val passportNationality: String = "",
    val gender: String = "",
    val accessKey: String = "",
    val primaryIdentifier: String = "",
    val secondaryIdentifier: String = "",
    val hasNfcChip: Boolean = false,
    val placeOfBirth: String = "",
    val dateOfIssue: String = "",
    val credentialsIssuedDate: Long
) : Parcelable {
    /**
     * The write order here must match the read order in createFromParcel exactly, because a Parcel
     * carries no field names and a mismatch shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(passportIssuingCountry)
        parcel.writeString(passportNumber)
        parcel.writeString(passportExpiryDate)
        parcel.writeString(dateOfBirth)
        parcel.writeString(givenNames)
        parcel.writeString(lastName)
        parcel.writeString(passportNationality)
        parcel.writeString(gender)
        parcel.writeString(accessKey)
        parcel.writeString(primaryIdentifier)
        parcel.writeString(secondaryIdentifier)
        // The Boolean is stored as an int, either 1 or 0, and the reader treats any nonzero value
        // as true.
        parcel.writeInt(if (hasNfcChip) 1 else 0)
        parcel.writeString(placeOfBirth)
        parcel.writeString(dateOfIssue)
        parcel.writeLong(credentialsIssuedDate)
    }

    /**
     * Zero declares no special contents, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PassportEntry> = Creator()
    }

    class Creator : Parcelable.Creator<PassportEntry> {
        /**
         * Each readString result is forced non-null with !!, so a null string in the parcel throws
         * a NullPointerException instead of yielding an entry.
         */
        override fun createFromParcel(source: Parcel) = PassportEntry(
            passportIssuingCountry = source.readString()!!,
            passportNumber = source.readString()!!,
            passportExpiryDate = source.readString()!!,
            dateOfBirth = source.readString()!!,
            givenNames = source.readString()!!,
            lastName = source.readString()!!,
            passportNationality = source.readString()!!,
            gender = source.readString()!!,
            accessKey = source.readString()!!,
            primaryIdentifier = source.readString()!!,
            secondaryIdentifier = source.readString()!!,
            hasNfcChip = source.readInt() != 0,
            placeOfBirth = source.readString()!!,
            dateOfIssue = source.readString()!!,
            credentialsIssuedDate = source.readLong(),
        )

        /**
         * Every slot in the returned array starts as null.
         */
        override fun newArray(size: Int) = arrayOfNulls<PassportEntry>(size)
    }
}
