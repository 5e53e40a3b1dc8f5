// Stands in for the ConnectMe SDK's awaited message states.
package me.connect.sdk.java.message;

public enum MessageState {
    ACCEPTED, REJECTED
}
