/*
 * Builds an MRZPassportCredentialRequest from MRZPassportRequestData by passing its fields in
 * order, with two slots set to empty strings and the current time converted from the LONG to the
 * LOCAL_MEDIUM_DATE_DASHED pattern. Capping the substring end at the length of gender turns an
 * empty gender into "" instead of throwing.
 */
@file:JvmName("MRZPassportRequestDataKt")

package org.dorrolio.tpa.components.repository.normelia.credentials

import org.dorrolio.contactless.services.verity.issuecredential.request.MRZPassportCredentialRequest
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern

const val DATE_FORMAT = "yyyy-MM-dd"

// Gender is reduced to its first character; the issue date is the current time.
fun MRZPassportRequestData.toMRZPassportCredentialRequest() = MRZPassportCredentialRequest(
    number,
    issuingAuthority,
    expiryDate,
    nationality,
    gender.substring(0, 1.coerceAtMost(gender.length)),
    givenNames,
    lastName, dateOfBirth,
    "",
    DateTimeConverter()
        .from(DateTimePattern.LONG)
        .to(DateTimePattern.LOCAL_MEDIUM_DATE_DASHED)
        .convert(System.currentTimeMillis(), ""), ""
)
