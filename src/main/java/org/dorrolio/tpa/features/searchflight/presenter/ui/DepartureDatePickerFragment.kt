package org.dorrolio.tpa.features.searchflight.presenter.ui

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import org.dorrolio.tpa.app.extensions.notifyAndPop
import org.dorrolio.tpa.core.extensions.toEpochMilli

class DepartureDatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    companion object {
        /**
         * This is public so the screen that opened the picker can read the result under the same
         * key.
         */
        const val DEPARTURE_DATE_TAG: String = "DEPARTURE_DATE_TAG"
        private const val MAX_DAYS = 60L
    }

    private val args: DepartureDatePickerFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the date from the arguments as the default date in the picker.
        val calendar: OffsetDateTime = OffsetDateTime.ofInstant(
            Instant.ofEpochMilli(args.date),
            ZoneId.systemDefault(),
        )

        // Create a new instance of DatePickerDialog and return it
        return DatePickerDialog(
            requireContext(),
            this,
            calendar.year,
            calendar.monthValue - 1,
            calendar.dayOfMonth
        ).apply {
            // Set the maximum date to 60 days in the future
            // Set the minimum date to today's date
            datePicker.maxDate = maxDepartureDate
            datePicker.minDate = minDepartureDate
        }
    }

    /**
     * These getters read the clock on each access, so the bounds reflect when the dialog is
     * created.
     */
    private val minDepartureDate: Long
        get() {
            // Get today's date
            val todayDate = OffsetDateTime.now()
            return todayDate.toEpochMilli()
        }
    /**
     * For example, if the dialog opens on 1 March, the last selectable day is 30 April.
     */
    private val maxDepartureDate: Long
        get() {
            // Get today's date
            val currentDate = OffsetDateTime.now()
            // Plus 60 days
            return currentDate.plusDays(MAX_DAYS).toEpochMilli()
        }

    override fun onDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        val currentDate = OffsetDateTime.now()
        // Current zone offset, eg: +05:30
        val zoneOffset = currentDate.offset
        // DatePicker months are 0-based, so 1 is added here and subtracted when opening. The
        // result is local midnight at the current offset.
        val selectedDate = OffsetDateTime.of(year, month + 1, dayOfMonth, 0, 0, 0, 0, zoneOffset)
        val selectedDateMillis = selectedDate.toEpochMilli()
        // This sends epoch milliseconds back under DEPARTURE_DATE_TAG and pops this dialog.
        findNavController().notifyAndPop(
            DEPARTURE_DATE_TAG,
            selectedDateMillis
        )
    }
}
