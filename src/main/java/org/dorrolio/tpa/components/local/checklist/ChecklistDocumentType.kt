/*
 * Declares the kinds of checklist document; TRAVEL_PASS is the only one.
 */
package org.dorrolio.tpa.components.local.checklist

enum class ChecklistDocumentType {
    TRAVEL_PASS
}
