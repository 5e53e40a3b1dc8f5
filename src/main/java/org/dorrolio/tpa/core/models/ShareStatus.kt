/*
 * Lists sharing states: shared, skipped, do-not-share, or default.
 */
package org.dorrolio.tpa.core.models

enum class ShareStatus {
    SHARED,
    SKIPPED,
    DO_NOT_SHARE,
    DEFAULT
}
