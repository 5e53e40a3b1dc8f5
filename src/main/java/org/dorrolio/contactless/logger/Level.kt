/*
 * Levels that SdkKoinLogger maps Koin's levels onto, one for one.
 */
package org.dorrolio.contactless.logger

enum class Level {
    DEBUG, INFO, ERROR, NONE
}
