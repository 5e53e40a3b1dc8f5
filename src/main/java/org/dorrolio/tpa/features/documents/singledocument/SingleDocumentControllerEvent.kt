/*
 * Defines the single controller event here, which asks the screen to display a document of the
 * given DocumentType.
 */
package org.dorrolio.tpa.features.documents.singledocument

import org.dorrolio.tpa.app.lifecycle.ControllerEvent
import org.dorrolio.tpa.core.models.DocumentType

internal sealed class SingleDocumentControllerEvent : ControllerEvent {

    data class DisplayDocument(val documentType: DocumentType) : SingleDocumentControllerEvent()
}
