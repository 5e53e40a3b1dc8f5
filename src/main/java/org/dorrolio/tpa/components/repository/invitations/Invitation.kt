/*
 * Wraps an invitation's short URL as its only field.
 */
package org.dorrolio.tpa.components.repository.invitations

data class Invitation(val shortInviteUrl: String)
