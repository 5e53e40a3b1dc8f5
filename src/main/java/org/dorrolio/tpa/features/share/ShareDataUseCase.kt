/*
 * Maps an incoming request string to a credential request kind.
 */
package org.dorrolio.tpa.features.share

import org.dorrolio.tpa.app.usecase.BaseUseCase

class ShareDataUseCase: BaseUseCase {

    /**
     * Matching is exact and case-sensitive: "travel pass id" yields LAB, while null or any
     * unmatched string such as "Ready To Fly Status" yields BUSINESS_LOGIC.
     */
    fun getRequestType(type: String?): CredentialsRequestType {
        return when(type) {
            CredentialsRequestType.AIRPORT.value -> CredentialsRequestType.AIRPORT
            CredentialsRequestType.LAB.value -> CredentialsRequestType.LAB
            else -> CredentialsRequestType.BUSINESS_LOGIC
        }
    }

}
