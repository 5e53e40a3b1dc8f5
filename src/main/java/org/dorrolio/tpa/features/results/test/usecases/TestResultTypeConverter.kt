package org.dorrolio.tpa.features.results.test.usecases

import org.dorrolio.tpa.app.usecase.BaseUseCase

class TestResultTypeConverter() : BaseUseCase {

    /**
     * Throws IllegalArgumentException when the upper-cased string names no constant.
     */
    fun getTestResultStyle(testResult: String): TestResultStyle {
        // Locale-independent upper-casing so the lookup matches the enum names on every device locale
        return TestResultStyle.valueOf(testResult.uppercase())
    }
}
