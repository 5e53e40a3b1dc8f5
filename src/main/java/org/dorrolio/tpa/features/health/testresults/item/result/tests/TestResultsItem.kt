/*
 * Data for one test result row. The country and qrCode fields are optional and default to null.
 */
package org.dorrolio.tpa.features.health.testresults.item.result.tests

import androidx.annotation.StringRes
import org.dorrolio.tpa.app.cell.RecyclerItem

data class TestResultsItem(
        override val id: Int,
        @StringRes val name: Int,
        val date: String,
        val healthResultStyle: HealthResultStyle,
        val messageId: String,
        val country: String? = null,
        val qrCode: String? = null
) : RecyclerItem
