/*
 * Checks a booking reference's format.
 */
package org.dorrolio.tpa.features.searchflight.domain.usecase

class BookingReferenceValidationUseCase {

    fun isValid(bookingReference: String): Boolean {
        // The anchors force a whole-string match of 4–7 uppercase letters or digits: "AB12CD"
        // passes, while "ab12cd" and "ABC" fail.
        return bookingReference.contains("""^[A-Z0-9]{4,7}$""".toRegex())
    }
}
