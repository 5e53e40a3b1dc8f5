/*
 * Backend base URL for each Environment entry. Each ends in a slash, as Retrofit base URLs
 * require.
 */
package org.dorrolio.contactless.base

object SdkResource {
    const val ENVIRONMENT_DEV = "https://dev.sdk-backend.example/"
    const val ENVIRONMENT_DEMO = "https://demo.sdk-backend.example/"
    const val ENVIRONMENT_STAGING = "https://staging.sdk-backend.example/"
    const val ENVIRONMENT_PRODUCTION = "https://prod.sdk-backend.example/"
}
