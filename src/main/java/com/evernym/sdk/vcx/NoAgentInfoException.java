/*
 * Signals that agent pairwise information was not found, as a VcxException with the NO_AGENT_INFO
 * error code and a fixed message.
 */
package com.evernym.sdk.vcx;

public class NoAgentInfoException extends VcxException {
  private static final String message = "Agent pairwise information not found";
  private static final long serialVersionUID = -1802344846222826490L;

  public NoAgentInfoException() {
    super("Agent pairwise information not found", ErrorCode.NO_AGENT_INFO.value());
  }
}
