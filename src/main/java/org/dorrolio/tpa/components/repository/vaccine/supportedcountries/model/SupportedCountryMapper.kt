/*
 * Converts a service-layer Country into the repository's SupportedCountry by copying its code and
 * country fields across unchanged.
 */
package org.dorrolio.tpa.components.repository.vaccine.supportedcountries.model

import org.dorrolio.contactless.services.verity.vaccine.Country
import org.dorrolio.tpa.components.repository.base.RepositoryMapper

class SupportedCountryMapper : RepositoryMapper<SupportedCountry, Country> {

    override fun map(model: Country): SupportedCountry {
        return SupportedCountry(model.code, model.country)
    }
}
