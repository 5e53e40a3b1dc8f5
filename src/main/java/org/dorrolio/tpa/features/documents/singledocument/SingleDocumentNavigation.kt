/*
 * Back is the only destination, and the fragment handles it by popping the back stack.
 */
package org.dorrolio.tpa.features.documents.singledocument

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class SingleDocumentNavigation : Navigation {
    object Back : SingleDocumentNavigation()
}
