package org.dorrolio.contactless.services.normelia.connections.model

import com.squareup.moshi.Json

/**
 * Class used to deserialize serialized agency configuration.
 */
data class NormeliaAgency(@Json(name = "agency_url")val agencyUrl: String,
                         @Json(name ="agency_did")val agencyDid: String,
                         @Json(name ="agency_verkey")val agencyVerKey: String,
                         @Json(name ="agent_seed")val agentSeed: String? = null,
                         @Json(name ="enterprise_seed")val enterpriseSeed: String? = null)
