/*
 * Turns a map of requested proof attributes into one display string of localized labels.
 * getRequiredAttributesString sorts the map's keys and reads the "name" value from each entry. It
 * lowercases that name and matches it against the companion's constants to pick a string resource,
 * which the injected Resources then resolves. A name with no match gets a readable label built
 * from the name itself. The labels are joined with the caller's separator, and a null map yields
 * an empty string.
 */
package org.dorrolio.tpa.app.usecase

import android.content.res.Resources
import org.dorrolio.tpa.app.R

/**
 * Resources is the only state the class holds, and it is used only to turn matched string ids into
 * text, so repeated calls with the same map give the same string for the same configuration.
 */
class ProofRequestAttributesToHumanReadableFormatterUseCase(
    val resources: Resources
) {

    /**
     * Every constant is written in lowercase because matching happens after lowercase() on the
     * incoming name. A constant containing an uppercase letter would never match, while an input
     * such as "DestinationAirport" does match TYPE_DESTINATION_AIRPORT.
     */
    companion object {
        private const val TYPE_DESTINATION_FLIGHT_NUMBER = "destinationoperatingflightnumber"
        private const val TYPE_DESTINATION_ARRIVAL_TIME = "destinationscheduledarrivallocaldatetime"
        private const val TYPE_DESTINATION_CARRIER = "destinationoperatingcarrier"
        private const val TYPE_DESTINATION_TERMINAL = "destinationterminal"
        private const val TYPE_DESTINATION_AIRPORT = "destinationairport"

        private const val TYPE_ORIGIN_FLIGHT_NUMBER = "originoperatingflightnumber"
        private const val TYPE_ORIGIN_DEPARTURE_TIME = "originscheduleddeparturelocaldatetime"
        private const val TYPE_ORIGIN_CARRIER = "originoperatingcarrier"
        private const val TYPE_ORIGIN_TERMINAL = "originterminal"
        private const val TYPE_ORIGIN_AIRPORT = "originairport"

        private const val TYPE_TEST_METHOD = "testmethod"
        private const val TYPE_TEST_TECHNIQUE = "testtechnique"
        private const val TYPE_TEST_FORMAT = "testformat"
        private const val TYPE_TEST_DATE_TAKEN = "takendate"
        private const val TYPE_TEST_RESULT_DATE = "resultdate"
        private const val TYPE_TEST_LANGUAGE = "testlanguage"
        private const val TYPE_TEST_LAB_NAME = "labname"
        private const val TYPE_TEST_LAB_CODE = "labcode"
        private const val TYPE_TEST_RESULT = "testresult"
        private const val TYPE_TEST_QR_CODE = "qrcode"
        /**
         * Matching is by whole-string equality, so "qrcode" and "qrcodes" select different labels
         * and neither is treated as a prefix of the other.
         */
        private const val TYPE_TEST_QR_CODES = "qrcodes"
        private const val TYPE_TEST_VERIFIED = "verified"
        private const val TYPE_TEST_TYPE = "testtype"

        private const val TYPE_VACCINE = "vaccine"
        private const val TYPE_VACCINE_MARKET_AUTHORIZE_HOLDER = "vaccinemarketauthorizationholder"
        private const val TYPE_VACCINE_BRAND = "vaccinebrand"
        private const val TYPE_VACCINE_MANUFACTURER = "vaccinemanufacturer"
        private const val TYPE_VACCINE_COUNTRY_OF_VACCINATION = "countryofvaccination"
        private const val TYPE_VACCINE_DATE = "dateofvaccination"
        private const val TYPE_VACCINE_DOSE_NUMBER = "dosenumber"
        private const val TYPE_VACCINE_BATCH_NUMBER = "vaccinebatchnumber"

        private const val TYPE_ADDITIONAL_INFORMATION = "additionalinformation"
        private const val TYPE_LAST_NAME = "lastname"
        private const val TYPE_GIVEN_NAME = "givennames"
        private const val TYPE_GENDER = "gender"
        private const val TYPE_PASSPORT_PLACE_OF_BIRTH = "placeofbirth"
        private const val TYPE_PASSPORT_DOB = "dateofbirth"
        private const val TYPE_PASSPORT_NUMBER = "number"
        private const val TYPE_PASSPORT_SOD = "sodbody"
        private const val TYPE_PASSPORT_ISSUE_COUNTRY = "issuingcountry"
        private const val TYPE_PASSPORT_EXPIRY_DATE = "expirydate"
        private const val TYPE_PASSPORT_ISSUE_DATE = "issuedate"
        private const val TYPE_PASSPORT_NATIONALITY = "nationality"
        private const val TYPE_PASSPORT_INFO = "dg1"
        private const val TYPE_PASSPORT_IMAGE = "dg2"

        private const val TYPE_FLIGHT_SEGMENT = "flightsegments"
        private const val TYPE_DISEASE = "disease"
        private const val TYPE_OK_TO_TRAVEL_STATUS = "oktotravel"
        private const val TYPE_TEST_CERTIFICATE = "certificate"
        private const val TYPE_TEST_ORIGIN_DOCUMENT = "originaldocument"

        /**
         * This key is looked up inside each entry's value map; the outer map's own keys only
         * decide the output order and never appear in the result.
         */
        private const val KEY_VALUE_NAME = "name"

    }

    /**
     * Because separator comes first and has a default, a caller passing only the map must name the
     * requestedAttributes argument. With the default empty separator the labels run together
     * without a gap.
     */
    fun getRequiredAttributesString(
        separator: String = "",
        requestedAttributes: Map<String, Any>?
    ): String {
        // Sorting uses the outer keys as plain strings, so keys "attr2", "attr10" and "attr1" come
        // out as attr1, attr10, attr2. A null map short-circuits the chain to null and orEmpty
        // turns that into "". An empty map also gives "".
        return requestedAttributes?.keys?.sorted()?.joinToString(separator) { key ->
            val attReferent = (requestedAttributes[key] as Map<*, *>)[KEY_VALUE_NAME] as String

            // The lowercased copy becomes the receiver for matching, while attReferent keeps its
            // original casing because the fallback below relies on the uppercase letters to find
            // word breaks.
            attReferent.lowercase().run {
                // Each known name maps to a string resource id and anything else maps to null,
                // which then selects the fallback. As a worked example of that fallback,
                // "bloodType" gains a space before "T" to give "blood Type" and then "blood type".
                // "BloodType" gives " blood type" with a leading space, and an all-lowercase
                // unknown name such as "seatclass" passes through unchanged.
                when (this) {
                    TYPE_DESTINATION_FLIGHT_NUMBER -> R.string.business_logic_destination_flight_number
                    TYPE_DESTINATION_ARRIVAL_TIME -> R.string.business_logic_destination_arrival_local_time
                    TYPE_DESTINATION_CARRIER -> R.string.business_logic_destination_carrier
                    TYPE_DESTINATION_TERMINAL -> R.string.business_logic_destination_terminal
                    TYPE_DESTINATION_AIRPORT -> R.string.business_logic_destination_airport
                    TYPE_ORIGIN_FLIGHT_NUMBER -> R.string.business_logic_origin_flight_number
                    TYPE_ORIGIN_DEPARTURE_TIME -> R.string.business_logic_origin_departure_time
                    TYPE_ORIGIN_CARRIER -> R.string.business_logic_origin_carrier
                    TYPE_ORIGIN_TERMINAL -> R.string.business_logic_origin_terminal
                    TYPE_ORIGIN_AIRPORT -> R.string.business_logic_origin_airport
                    TYPE_TEST_METHOD -> R.string.business_logic_test_method
                    TYPE_TEST_TECHNIQUE -> R.string.business_logic_test_technique
                    TYPE_TEST_FORMAT -> R.string.business_logic_test_format
                    TYPE_TEST_RESULT_DATE -> R.string.business_logic_test_result_date
                    TYPE_TEST_LANGUAGE -> R.string.business_logic_test_language
                    TYPE_TEST_RESULT -> R.string.business_logic_test_result
                    TYPE_TEST_QR_CODE -> R.string.business_logic_test_qr_code
                    TYPE_TEST_QR_CODES -> R.string.business_logic_test_qr_codes
                    TYPE_TEST_DATE_TAKEN -> R.string.business_logic_test_date_taken
                    TYPE_TEST_VERIFIED -> R.string.business_logic_test_verified
                    TYPE_TEST_LAB_CODE -> R.string.business_logic_lab_code
                    TYPE_TEST_LAB_NAME -> R.string.business_logic_test_lab_name
                    TYPE_TEST_TYPE -> R.string.business_logic_test_type
                    TYPE_VACCINE -> R.string.business_logic_vaccine
                    TYPE_VACCINE_MARKET_AUTHORIZE_HOLDER -> R.string.business_logic_vaccine_market_authorize_holder
                    TYPE_VACCINE_BRAND -> R.string.business_logic_vaccine_brand
                    TYPE_VACCINE_MANUFACTURER -> R.string.business_logic_vaccine_manufacturer
                    TYPE_VACCINE_COUNTRY_OF_VACCINATION -> R.string.business_logic_vaccine_country_of_vaccine
                    TYPE_VACCINE_DATE -> R.string.business_logic_vaccine_date
                    TYPE_VACCINE_DOSE_NUMBER -> R.string.business_logic_vaccine_dose_number
                    TYPE_VACCINE_BATCH_NUMBER -> R.string.business_logic_vaccine_batch_number
                    TYPE_ADDITIONAL_INFORMATION -> R.string.business_logic_additional_information
                    TYPE_LAST_NAME -> R.string.passport_last_name
                    TYPE_GIVEN_NAME -> R.string.passport_given_names
                    TYPE_GENDER -> R.string.passport_gender
                    TYPE_PASSPORT_PLACE_OF_BIRTH -> R.string.passport_place_of_birth
                    TYPE_PASSPORT_DOB -> R.string.passport_dob
                    TYPE_PASSPORT_NUMBER -> R.string.passport_number
                    TYPE_PASSPORT_SOD -> R.string.passport_sod_body
                    TYPE_PASSPORT_ISSUE_COUNTRY -> R.string.passport_issuing_country
                    TYPE_PASSPORT_EXPIRY_DATE -> R.string.passport_expiry_date
                    TYPE_PASSPORT_ISSUE_DATE -> R.string.passport_issue_date
                    TYPE_PASSPORT_NATIONALITY -> R.string.passport_nationality
                    TYPE_PASSPORT_INFO -> R.string.passport_information
                    TYPE_PASSPORT_IMAGE -> R.string.passport_image
                    TYPE_DISEASE -> R.string.business_logic_disease
                    TYPE_OK_TO_TRAVEL_STATUS -> R.string.business_logic_ok_to_travel_status
                    TYPE_TEST_ORIGIN_DOCUMENT -> R.string.business_logic_origin_document
                    TYPE_TEST_CERTIFICATE -> R.string.business_logic_origin_certificate
                    // This is the last known mapping. Adding a new attribute needs both a
                    // lowercase constant in the companion and a branch here; without the branch
                    // the name silently falls through to the generated label instead of a
                    // localized one.
                    TYPE_FLIGHT_SEGMENT -> R.string.business_logic_flight_segment
                    else -> null
                }.let {
                    // Unknown attributes: split camelCase into lowercase words
                    if (it != null) resources.getString(it)
                    else attReferent.replace("([A-Z])".toRegex(), " $1").lowercase()
                }
            }
        }.orEmpty()
    }
}
