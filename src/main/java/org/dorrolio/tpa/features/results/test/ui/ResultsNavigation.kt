/*
 * Lists the navigation events the results screen can emit as a sealed hierarchy implementing
 * Navigation, so a when over them can be exhaustive; data classes carry arguments, while objects
 * mark destinations without any.
 */
package org.dorrolio.tpa.features.results.test.ui

import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class ResultsNavigation : Navigation {
  data class TravelRequirements(val flightDetailsItem: FlightDetailsItem) : ResultsNavigation()
  data class LaunchTravelReasons(val segmentId: String) : ResultsNavigation()
  object Home : ResultsNavigation()
  data class Share(val qrCode: String) : ResultsNavigation()

  data class QRScan(
    val titleString: Int,
    val showGrabQRFromGallery: Boolean
  ) : ResultsNavigation()

  data class OpenHealthCertificateDetails(val resultId: String) : ResultsNavigation()
  object LaunchCertificates : ResultsNavigation()
}
