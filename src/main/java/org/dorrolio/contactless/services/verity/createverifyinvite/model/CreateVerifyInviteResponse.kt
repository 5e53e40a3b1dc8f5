/*
 * Wraps the invite URL string that the verifier invite call returns.
 */
package org.dorrolio.contactless.services.verity.createverifyinvite.model

data class CreateVerifyInviteResponse(val inviteURL: String)
