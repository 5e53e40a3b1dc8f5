// Stands in for the native credential library's error codes (only those the wallet replacement raises).
package com.evernym.sdk.vcx;

public enum ErrorCode {
    INVALID_CONFIGURATION(1001), INVALID_JSON(1002), POST_MSG_FAILURE(1003), NOT_READY(1004),
    INVALID_STATE(1005), MISSING_CREDENTIAL(1006), ACTION_NOT_SUPPORTED(1007), NO_AGENT_INFO(1008);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
