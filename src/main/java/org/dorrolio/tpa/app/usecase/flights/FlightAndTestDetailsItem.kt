package org.dorrolio.tpa.app.usecase.flights

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineHandler
import org.dorrolio.tpa.components.repository.oktotravel.status.OkToTravelRepoReasons

/**
 * Data class representing a Flight Journey and its associated Test Result
 */
data class FlightAndTestDetailsItem(
    override val id: Int,

    /** Flight details */
    val bookingReference: String,
    val airlineCode: String,
    val flightNumber: String,
    val airlineName: String,
    val dateTimeDeparture: String,
    val dateTimeArrival: String,
    val originCode: String,
    val originName: String,
    val destinationCode: String,
    val destinationName: String,
    val dateTimeDepartureDisplay: String,
    val dateTimeArrivalDisplay: String,

    /** Status details */
    val testResultStyle: TestResultStyleForStored? = null,
    val testResultMessageIds: List<String>? = null,
    val journeyId: String? = null,

    /** Journey details */
    val numberOfStops: Int = 0,

    val airlineHandler: AirlineHandler,

    val reasons: List<OkToTravelRepoReasons>,

    val statusChanged: Boolean = false,

    var addedRequiredDocuments: Boolean = false
) : RecyclerItem
