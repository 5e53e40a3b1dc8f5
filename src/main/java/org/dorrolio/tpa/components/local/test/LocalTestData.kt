/*
 * Describes one test entry in a certificate's list, with every field, including time and result,
 * kept as a mutable string.
 */
package org.dorrolio.tpa.components.local.test

data class LocalTestData(
    var agentType: String,
    var testType: String,
    var testName: String,
    var dateTime: String,
    var testResult: String,
    var testingCenter: String,
    var country: String,
    var certificateIssuer: String,
    var certificateId: String
)
