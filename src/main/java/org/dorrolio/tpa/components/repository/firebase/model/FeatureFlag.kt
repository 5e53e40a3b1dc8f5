package org.dorrolio.tpa.components.repository.firebase.model

/**
 * key holds the lowercase string form, kept separate from the constant name.
 */
enum class FeatureFlag(val key: String) {
    CHECKLIST("checklist"),
    PROFILE("profile")
}
