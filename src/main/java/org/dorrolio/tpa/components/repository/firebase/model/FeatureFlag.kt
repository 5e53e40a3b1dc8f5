/*
 * Lists feature flags with their config keys; each defaults to true except
 * KEY_NORMELIA_STAGING_URL_ENABLED.
 */
package org.dorrolio.tpa.components.repository.firebase.model

enum class FeatureFlag(val key: String, val defaultValue: Boolean = true) {
    CHECKLIST("checklist"),
    PROFILE("profile"),
    KEY_NORMELIA_STAGING_URL_ENABLED("NORMELIA_STAGING_URL_ENABLED", false)
}
