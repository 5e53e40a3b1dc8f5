/*
 * Signals an unsupported action as a VcxException that carries the ACTION_NOT_SUPPORTED error code
 * and a fixed message.
 */
package com.evernym.sdk.vcx;

public class ActionNotSupportedException extends VcxException {
    private static final String message = "Action is not supported";
    private static final long serialVersionUID = -1802344846222826490L;

    public ActionNotSupportedException() {
        super("Action is not supported", ErrorCode.ACTION_NOT_SUPPORTED.value());
    }
}
