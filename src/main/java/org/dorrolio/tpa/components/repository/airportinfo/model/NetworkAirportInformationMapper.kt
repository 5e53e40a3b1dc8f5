/*
 * Converts a network AirportInformationResponse into the repository-layer
 * RepositoryAirportInformation by copying fields one to one. The message is passed through
 * unchanged, and each network data entry is rebuilt as a DataDetails with newly constructed
 * IataLocationDetails, LocationTypeDetails and CountryDetails nested inside it. No filtering,
 * validation or reformatting happens, so string values reach the repository exactly as the network
 * returned them. The mapper holds no state, so one instance can be reused for any number of calls.
 */
package org.dorrolio.tpa.components.repository.airportinfo.model

import org.dorrolio.contactless.services.info.airports.model.AirportInformationResponse
import org.dorrolio.tpa.components.repository.airportinfo.CountryDetails
import org.dorrolio.tpa.components.repository.airportinfo.DataDetails
import org.dorrolio.tpa.components.repository.airportinfo.IataLocationDetails
import org.dorrolio.tpa.components.repository.airportinfo.LocationTypeDetails
import org.dorrolio.tpa.components.repository.airportinfo.RepositoryAirportInformation
import org.dorrolio.tpa.components.repository.base.RepositoryMapper

class NetworkAirportInformationMapper : RepositoryMapper<RepositoryAirportInformation, AirportInformationResponse> {
    override fun map(model: AirportInformationResponse): RepositoryAirportInformation {
        // An empty data list yields an empty list, and otherwise map produces exactly one
        // DataDetails per input entry, in the same order.
        return RepositoryAirportInformation(
            message = model.message,
            data = model.data.map { dataDetails ->
                DataDetails(
                    cityName = dataDetails.cityName,
                    cityCode = dataDetails.cityCode,
                    iataLocation = IataLocationDetails(
                        name = dataDetails.iataLocation.name,
                        code = dataDetails.iataLocation.code,
                        numericCode = dataDetails.iataLocation.numericCode,
                        locationType = LocationTypeDetails(
                            code = dataDetails.iataLocation.locationType.code,
                            description = dataDetails.iataLocation.locationType.description
                        )
                    ),
                    country = CountryDetails(
                        countrySubDivision = dataDetails.country.countrySubDivision,
                        countryCode = dataDetails.country.countryCode
                    ),
                    localTimeZone = dataDetails.localTimeZone
                )
            }
        )
    }
}
