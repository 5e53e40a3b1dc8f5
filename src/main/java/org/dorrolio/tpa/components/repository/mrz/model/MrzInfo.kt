package org.dorrolio.tpa.components.repository.mrz.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so it can be passed between Android components. Every field has a default, so absent
 * data becomes an empty string or false.
 */
@Parcelize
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
) : Parcelable
