/*
 * Builds an MrzInfo from a document reader result by looking up each text field by its numeric
 * type code, using an empty string when a field is missing.
 */
package org.dorrolio.tpa.components.repository.mrz.model

import com.ralnevio.documentreader.api.results.DocumentReaderResults

// Field lookups use the document reader's numeric visual field type codes.
fun DocumentReaderResults.toMrzInfo(): MrzInfo {
    val primaryIdentifier = getTextFieldValueByType(8) ?: ""
    val documentNumber = getTextFieldValueByType(2) ?: ""
    val issuingState = getTextFieldValueByType(1) ?: ""
    val dateOfExpiry = getTextFieldValueByType(3) ?: ""
    val nationality = getTextFieldValueByType(11) ?: ""
    val gender = getTextFieldValueByType(12) ?: ""
    val secondaryIdentifierComponents = getTextFieldValueByType(9) ?: ""
    val dateOfBirth = getTextFieldValueByType(5) ?: ""
    // This uses code 8 like primaryIdentifier, and givenNames uses code 9 like
    // secondaryIdentifierComponents, so each pair holds equal values.
    val surname = getTextFieldValueByType(8) ?: ""
    val givenNames = getTextFieldValueByType(9) ?: ""
    // Every '^' and newline is removed, so AB^C followed by a newline and D becomes ABCD; a
    // missing field gives an empty string.
    val accessKey = getTextFieldValueByType(51)?.replace("^","")?.replace("\n","") ?: ""
    val hasNfcChip = chipPage != 0
    // The current epoch milliseconds as a decimal string, so two calls in the same millisecond
    // give the same name.
    val passportPhotoFileName = System.currentTimeMillis().toString()
    val placeOfBirth = getTextFieldValueByType(6) ?: ""
    val dateOfIssue = getTextFieldValueByType(4) ?: ""

    return MrzInfo(
        surname,
        primaryIdentifier,
        documentNumber,
        issuingState,
        dateOfExpiry,
        nationality,
        gender,
        secondaryIdentifierComponents,
        dateOfBirth,
        givenNames,
        accessKey,
        hasNfcChip,
        passportPhotoFileName,
        placeOfBirth,
        dateOfIssue
    )
}
