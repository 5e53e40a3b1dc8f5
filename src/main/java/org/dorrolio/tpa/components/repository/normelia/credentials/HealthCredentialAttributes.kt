/*
 * Holds the attributes of one health test credential. Only resultDate, takenDate and testResult
 * have no default and must be passed. userId and messageId are var and can be reassigned after
 * construction.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

/**
 * Unless overridden, testFormat is "Digital", testLanguage is "EN" and validated is false. Each
 * vaccinations entry pairs a string with an optional second string.
 */
data class HealthCredentialAttributes(
    var userId: String = "",
    var messageId: String = "",
    val labCode: String? = "",
    val labName: String? = "",
    val resultDate: String,
    val takenDate: String,
    val testFormat: String? = "Digital",
    val testLanguage: String? = "EN",
    val testMethod: String? = "",
    val testResult: String,
    val testTechnique: String? = null,
    val testType: String = "",
    val country: String? = null,
    val vaccineType: String? = null,
    val vaccinations: List<Pair<String, String?>> = listOf(),
    val diseaseOrAgent: String?= null,
    val validated: Boolean? = false,
    val qrCode: List<String>? = null
)
