/*
 * Fills one stored-flight row from a FlightAndTestDetailsItem. onBind first wires or clears the
 * two click listeners and sets the travel requirements link text. It then runs four steps in
 * order: status chip text and colours, visibility of the chip and link, the route fields, and the
 * route text colour for past or current results. Listeners and the stops line visibility are
 * rewritten on every bind. Chip text and colours change only when one of the branches in
 * setFlightStatus applies.
 */
package org.dorrolio.tpa.features.yourflights.presenter.cell.flightdetails

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setVisibility
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.app.usecase.flights.FlightAndTestDetailsItem
import org.dorrolio.tpa.app.usecase.flights.TestResultStyleForStored
import org.dorrolio.tpa.core.extensions.ifNonNull
import org.dorrolio.tpa.features.flights.databinding.ItemStoredFlightBinding

class StoredFlightDetailsViewHolder(private val binding: ItemStoredFlightBinding) :
    BaseViewHolder<FlightAndTestDetailsItem>(binding) {

    override fun onBind(item: FlightAndTestDetailsItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        // Both clicks pass the tapped view's id with the item, so one listener can tell the link
        // from the button. With no listener, both handlers are cleared, so a reused row cannot
        // call back for an earlier item.
        listener?.let {
            binding.flightsFlightsTravelRequirements.setOnClickListener { v ->
                it(v.id, item)
            }
            binding.flightsFlightsStatusButton.setOnClickListener { v ->
                it(v.id, item)
            }
        } ?: apply {
            binding.flightsFlightsTravelRequirements.setOnClickListener(null)
            binding.flightsFlightsStatusButton.setOnClickListener(null)
        }

        binding.flightsFlightsTravelRequirements.run {
            // The string resource is styled with the theme's darkest hyperlink text appearance.
            text = StyleTagFormatter(context)
                .format(
                    R.string.travel_requirements_underlined,
                    context.theme.getStyle(R.attr.textAppearanceHyperlinkDarkest)
                )
        }

        setFlightStatus(item)
        flighStatusVisibility(item)
        setFlightData(item)
        setPastOrCurrentStyle(item.testResultStyle)
    }

    /**
     * Both views use the same two conditions, so they are always shown or hidden together.
     * Example: documents added and a null or empty message id list hides both. Missing documents,
     * or at least one message id, shows both.
     */
    private fun flighStatusVisibility(item: FlightAndTestDetailsItem) {
        binding.flightsFlightsStatus.setVisibility(
            item.testResultMessageIds?.isNotEmpty() == true || !item.addedRequiredDocuments
        )
        binding.flightsFlightsTravelRequirements.setVisibility(
            !item.addedRequiredDocuments || item.testResultMessageIds?.isNotEmpty() == true
        )
    }

    /**
     * Missing documents take priority over any test result style. The chip reads missing documents
     * in black on sunglow, and the button reads checklist.
     */
    private fun setFlightStatus(item: FlightAndTestDetailsItem) = if (!item.addedRequiredDocuments) {
        binding.flightsFlightsStatus.setText(R.string.missing_documents)
        binding.flightsFlightsStatusButton.setText(R.string.checklist)
        binding.flightsFlightsStatus.setTextColor(Color.BLACK)
        binding.flightsFlightsStatus.setChipBackgroundColorResource(R.color.sunglow)
    } else {
        // With documents added, the chip is restyled only when there is a style and it has both
        // statusText and color. Otherwise the chip and button text are left unchanged.
        item.testResultStyle?.let { style ->
            ifNonNull(style.statusText, style.color) { (statusText, color) ->
                binding.flightsFlightsStatusButton.setText(style.buttonText)
                binding.flightsFlightsStatus.setText(statusText)
                binding.flightsFlightsStatus.setChipBackgroundColorResource(color)
                // Only CONDITIONAL gets black chip text. Every other style gets white.
                if (item.testResultStyle == TestResultStyleForStored.CONDITIONAL)
                    binding.flightsFlightsStatus.setTextColor(Color.BLACK)
                else
                    binding.flightsFlightsStatus.setTextColor(Color.WHITE)
            }
        }
    }

    private fun setFlightData(item: FlightAndTestDetailsItem) {
        binding.flightsFlightsDetails.apply {

            // The airline code and flight number are joined and wrapped in braces for
            // StyleTagFormatter, then joined to the airline name through the hyphenated resource.
            // For example, XY and 123 give {XY123}.
            itemFlightDetails.text =
                StyleTagFormatter(itemFlightDepartureDate.context)
                    .format(
                        binding.root.resources.getString(
                            R.string.general_add_two_strings_hyphenated,
                            "{${item.airlineCode}${item.flightNumber}}",
                            item.airlineName
                        ),
                        itemFlightDepartureDate.context.theme.getStyle(R.attr.textAppearanceHyperlinkDarkest)
                    )

            itemFlightDepartureDate.text = item.dateTimeDepartureDisplay
            itemFlightDestinationCode.text = item.destinationCode
            itemFlightDestinationName.text = item.destinationName
            itemFlightOriginCode.text = item.originCode
            itemFlightOriginName.text = item.originName

            // The stops line is shown only for a positive count. The count both selects the plural
            // form and fills its placeholder, so 1 and 2 can read differently. Zero or a negative
            // count hides the line with GONE.
            if (item.numberOfStops > 0) {
                binding.flightsFlightsDetails.itemFlightStops.apply {
                    visibility = View.VISIBLE
                    text = binding.root.resources.getQuantityString(
                        org.dorrolio.tpa.flights.R.plurals.flight_stops,
                        item.numberOfStops,
                        item.numberOfStops
                    )
                }
            } else
                binding.flightsFlightsDetails.itemFlightStops.apply { visibility = View.GONE }
        }
    }

    /**
     * The four past styles colour the route text with the style's own color. Current styles and a
     * null style use black.
     */
    private fun setPastOrCurrentStyle(testResultStyle: TestResultStyleForStored?) {
        testResultStyle?.let {
            when (it) {
                TestResultStyleForStored.SUCCESS_PAST,
                TestResultStyleForStored.CONDITIONAL_PAST,
                TestResultStyleForStored.DEFAULT_PAST,
                TestResultStyleForStored.FAILURE_PAST -> setTextColor(testResultStyle.color)
                else -> setTextColor(R.color.black)
            }
        } ?: setTextColor(R.color.black)
    }

    private fun setTextColor(color: Int?) {
        // A null color returns at once and leaves every text colour as it was, for example a past
        // style with no color.
        if (color == null) return
        // The color is a resource id resolved through the row's context. The same colour goes to
        // all seven text views of the details block.
        binding.flightsFlightsDetails.itemFlightDetails.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                color
            )
        )
        binding.flightsFlightsDetails.itemFlightDepartureDate.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                color
            )
        )
        binding.flightsFlightsDetails.itemFlightDestinationCode.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                color
            )
        )
        binding.flightsFlightsDetails.itemFlightDestinationName.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                color
            )
        )
        binding.flightsFlightsDetails.itemFlightOriginCode.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                color
            )
        )
        binding.flightsFlightsDetails.itemFlightStops.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                color
            )
        )
        binding.flightsFlightsDetails.itemFlightOriginName.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                color
            )
        )
    }
}
