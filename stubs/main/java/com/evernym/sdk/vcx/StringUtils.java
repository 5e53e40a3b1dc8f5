// Stands in for the credential SDK's string helper.
package com.evernym.sdk.vcx;

public class StringUtils {
    public static boolean isNullOrWhiteSpace(String value) {
        return value == null || value.trim().isEmpty();
    }
}
