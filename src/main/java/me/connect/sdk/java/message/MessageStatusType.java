/*
 * Holds six message status codes as string constants, each with the same MS- prefix.
 */
package me.connect.sdk.java.message;

public interface MessageStatusType {
    String CREATED = "MS-101";
    String SENT = "MS-102";
    String PENDING = "MS-103";
    String ACCEPTED = "MS-104";
    String REJECTED = "MS-105";
    String REVIEWED = "MS-106";
}
