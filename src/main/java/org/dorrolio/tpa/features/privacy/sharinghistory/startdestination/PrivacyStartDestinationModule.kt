/*
 * Koin module that builds a new StartDestinationDataBinder on every request, because it uses
 * factory.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.startdestination

import org.dorrolio.tpa.app.base.startdestination.StartDestinationDataBinder
import org.koin.dsl.module

val privacyStartDestinationModule = module {

    factory { StartDestinationDataBinder() }

}
