/*
 * Carries one userImage string, kept private so other code cannot read it.
 */
package org.dorrolio.contactless.services.image.profileimagehash.request

data class ProfileImageHashRequest(private val userImage: String)
