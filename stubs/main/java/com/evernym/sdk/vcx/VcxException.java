// Stands in for the native credential library's (libvcx) error type.
package com.evernym.sdk.vcx;

public class VcxException extends Exception {
    private final int sdkErrorCode;

    public VcxException(String message, int sdkErrorCode) {
        super(message);
        this.sdkErrorCode = sdkErrorCode;
    }

    public int getSdkErrorCode() {
        return sdkErrorCode;
    }

    public String getSdkFullMessage() {
        return getMessage() + " (error " + sdkErrorCode + ")";
    }
}
