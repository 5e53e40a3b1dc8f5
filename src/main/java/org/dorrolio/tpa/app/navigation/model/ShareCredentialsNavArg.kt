/*
 * Navigation argument for sharing credentials, made Parcelable by hand. writeToParcel and
 * Creator.createFromParcel must handle the seven strings in the same order, because parcels carry
 * no field names. Only shortInviteUrl is required; the others default to null.
 */
package org.dorrolio.tpa.app.navigation.model

import android.os.Parcel
import android.os.Parcelable

data class ShareCredentialsNavArg(
    val displayText: String? = null,
    val privacyUrl: String? = null,
    val shortInviteUrl: String,
    val actionId: String? = null,
    val journeyId: String? = null,
    val bookingReference: String? = null,
    val credentialId: String? = null
) : Parcelable {
    /**
     * Adding, removing or reordering a field here needs the same change in createFromParcel, or
     * values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayText)
        parcel.writeString(privacyUrl)
        parcel.writeString(shortInviteUrl)
        parcel.writeString(actionId)
        parcel.writeString(journeyId)
        parcel.writeString(bookingReference)
        parcel.writeString(credentialId)
    }

    /**
     * Zero means the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ShareCredentialsNavArg> {
        override fun createFromParcel(parcel: Parcel): ShareCredentialsNavArg {
            // Arguments are positional in write order; the third value is forced non-null, so a
            // parcel holding null there throws.
            return ShareCredentialsNavArg(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ShareCredentialsNavArg?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up a static CREATOR field by reflection, so it must be exposed as a plain
         * JVM field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShareCredentialsNavArg> = Creator()
    }

}
