/*
 * Wraps an SDK error code as a VcxException whose message and getParameterIndex both report the
 * parameter position derived from that code.
 */
package com.evernym.sdk.vcx;

public class InvalidParameterException extends VcxException {
    private static final long serialVersionUID = -1802344846222826490L;
    private int parameterIndex;

    private static String buildMessage(int sdkErrorCode) {
        return String.format("The value passed to parameter %s is not valid.", getParamIndex(sdkErrorCode));
    }

    public InvalidParameterException(int sdkErrorCode) {
        super(buildMessage(sdkErrorCode), sdkErrorCode);
        this.parameterIndex = getParamIndex(sdkErrorCode);
    }

    public int getParameterIndex() {
        return this.parameterIndex;
    }

    /**
     * Subtracts 99, so error code 102 yields index 3; codes below 99 give negative indices.
     */
    private static int getParamIndex(int errorCode) {
        return errorCode - 99;
    }
}
