/*
 * Holds mutable thread id, name, attribute text and proof request strings together.
 */
package org.dorrolio.contactless.services.normelia.proofs.model

data class ProofDataHolder(var threadId: String,
                           var name: String,
                           var attributes: String,
                           var proofReq: String)
