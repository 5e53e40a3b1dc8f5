/*
 * Fetches a test result's credential attributes by message id and turns them into list items for
 * the result screen. createResultDataList asks the repository for the attributes and passes either
 * the failure or a success list to its callback. The private mapper pairs each title string
 * resource with its value, reformatting the two dates first. Only non-blank values become items.
 */
package org.dorrolio.tpa.features.health.singleresult

import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.credentials.NormeliaCredentialsRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.features.health.singleresult.item.resultinfo.SingleResultInfoItem
import org.koin.core.component.inject

class SingleResultFetcherUseCase : BaseUseCase {

    private val normeliaCredentialsRepository: NormeliaCredentialsRepository by inject()

    suspend fun createResultDataList(
        messageId: String,
        callback: (Either<RuntimeFailure, List<RecyclerItem>>) -> Unit
    ) {
        normeliaCredentialsRepository.getTestResultAttributes(messageId)
            .onFailure { callback(Either.Failure(it)) }
            .onSuccess { healthCredentialAttributes ->
                val list = mutableListOf<RecyclerItem>()

                // Counts only the items actually added, so ids stay contiguous. If just the
                // technique is blank, the five remaining items get ids 0 to 4.
                var counter = 0

                getTestResultsMappedToStrings(healthCredentialAttributes)
                    .forEach { (titleStringResId: Int, value: String?) ->
                        if (!value.isNullOrBlank()) {
                            list += SingleResultInfoItem(counter++, titleStringResId, value)
                        }
                    }

                callback(Either.Success(list))
            }
    }

    private fun getTestResultsMappedToStrings(it: HealthCredentialAttributes): Map<Int, String?> {
        val dateTimeConverter = DateTimeConverter()
            .from(DateTimePattern.LOCAL_ISO_8601)
            .to(DateTimePattern.LOCAL_MEDIUM_DATE_SHORT_TIME_MARKED)

        // Reformats the ISO-8601 local date for display, passing the raw string as the default.
        val testTakenDate = dateTimeConverter.convert(it.takenDate, default = it.takenDate)
        val testResultDate = dateTimeConverter.convert(it.resultDate, default = it.resultDate)

        // mutableMapOf keeps insertion order, which sets the order in which the rows appear.
        return mutableMapOf(
            R.string.test_info_test_taken_date to testTakenDate,
            R.string.test_info_test_result_date to testResultDate,
            R.string.test_info_test_type to it.testType,
            R.string.test_info_test_technique to it.testTechnique,
            R.string.test_info_test_method to it.testMethod,
            R.string.test_info_test_result to it.testResult
        )
    }
}
