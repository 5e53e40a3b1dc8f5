/*
 * Selectable deployment targets; each name also appears as a URL constant in SdkResource.
 */
package org.dorrolio.contactless

enum class Environment {
    ENVIRONMENT_DEV,
    ENVIRONMENT_DEMO,
    ENVIRONMENT_STAGING,
    ENVIRONMENT_PRODUCTION
}
