/*
 * Holds the two identifiers sent to the SDK for an agent-info update.
 */
package org.dorrolio.tpa.components.repository.normelia.agent

data class AgentInfo(val id: String, val sponseeId: String)
