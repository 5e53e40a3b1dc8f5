package org.dorrolio.tpa.app.usecase

/**
 * Use case to validate passport information
 */
interface PassportValidatorUseCase : BaseUseCase {

    /**
     * Validate > does the country allows the NFC Scanning ?
     */
    suspend fun doesCountryAllowPassportNFCScanning(issuingCountry: String): Boolean
}
