/*
 * Wraps a provisioning token's string value; equality compares only that value.
 */
package org.dorrolio.tpa.components.repository.normelia.provision

data class ProvisionToken(val value: String)
