/*
 * Argument checks that throw IllegalArgumentException naming the offending parameter; notNull
 * rejects only null, while notNullOrWhiteSpace also rejects any string that
 * StringUtils.isNullOrWhiteSpace accepts.
 */
package com.evernym.sdk.vcx;

public class ParamGuard {
    public static void notNull(Object value, String parameterName) {
        if (value == null) {
            throw new IllegalArgumentException("A value must be provided for the '" + parameterName + "' parameter.");
        }
    }

    public static void notNullOrWhiteSpace(String value, String parameterName) {
        if (StringUtils.isNullOrWhiteSpace(value)) {
            throw new IllegalArgumentException("A non-empty string must be provided for the '" + parameterName + "' parameter.");
        }
    }
}
