/*
 * Converts between the flight-only list item and the combined flight-and-test item, in both
 * directions. Flight fields, stop count, airline handler and the added-documents flag are copied
 * one-to-one, while the status fields come from the caller going forward and are dropped going
 * back, except that journeyId and segmentId are mapped to each other.
 */
@file:JvmName("FlightAndTestDetailsItemKt")

package org.dorrolio.tpa.app.usecase.flights

import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.components.repository.oktotravel.status.OkToTravelRepoReasons

/**
 * The caller must always pass reasons, since it has no default. The receiver's segmentId is never
 * read, so journeyId stays null unless it is passed, even when the flight item has a segment.
 */
fun FlightDetailsItem.toFlightAndTestDetailsItem(
    testResultStyleForStored: TestResultStyleForStored? = null,
    testResultMessageIds: List<String>? = null,
    journeyId: String? = null,
    reasons: List<OkToTravelRepoReasons>,
    statusChanged: Boolean = false,
): FlightAndTestDetailsItem = FlightAndTestDetailsItem(
    id = id,
    bookingReference = bookingReference,
    airlineCode = airlineCode,
    flightNumber = flightNumber,
    airlineName = airlineName,
    dateTimeDeparture = dateTimeDeparture,
    dateTimeArrival = dateTimeArrival,
    originCode = originCode,
    originName = originName,
    destinationCode = destinationCode,
    destinationName = destinationName,
    dateTimeDepartureDisplay = dateTimeDepartureDisplay,
    dateTimeArrivalDisplay = dateTimeArrivalDisplay,
    testResultStyle = testResultStyleForStored,
    testResultMessageIds = testResultMessageIds,
    journeyId = journeyId,
    numberOfStops = numberOfStops,
    airlineHandler = airlineHandler,
    reasons = reasons,
    statusChanged = statusChanged,
    addedRequiredDocuments = addedRequiredDocuments
)

/**
 * Test style, message ids, reasons and statusChanged are discarded. Converting forward with
 * journeyId "J1" and then back yields segmentId "J1".
 */
fun FlightAndTestDetailsItem.toFlightDetailsItem(): FlightDetailsItem = FlightDetailsItem(
    id = id,
    bookingReference = bookingReference,
    airlineCode = airlineCode,
    flightNumber = flightNumber,
    airlineName = airlineName,
    dateTimeDeparture = dateTimeDeparture,
    dateTimeArrival = dateTimeArrival,
    originCode = originCode,
    originName = originName,
    destinationCode = destinationCode,
    destinationName = destinationName,
    dateTimeDepartureDisplay = dateTimeDepartureDisplay,
    dateTimeArrivalDisplay = dateTimeArrivalDisplay,
    segmentId = journeyId,
    numberOfStops = numberOfStops,
    airlineHandler = airlineHandler,
    addedRequiredDocuments = addedRequiredDocuments
)
