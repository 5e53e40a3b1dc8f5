/*
 * Defines the five statuses a checklist document can carry, from NOT_UPLOADED to ADDED.
 */
package org.dorrolio.tpa.components.local.checklist

enum class ChecklistDocumentStatus {
    NOT_UPLOADED,
    PENDING,
    FAILED_CONDITIONAL,
    FAILED,
    ADDED
}
