/*
 * Enumerates the document kinds handled: SELFIE and PASSPORT.
 */
package org.dorrolio.tpa.core.models

enum class DocumentType {
    SELFIE,
    PASSPORT
}
