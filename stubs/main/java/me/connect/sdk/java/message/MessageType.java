// Stands in for the ConnectMe SDK's pending message types.
package me.connect.sdk.java.message;

public enum MessageType {
    CREDENTIAL_OFFER, PROOF_REQUEST
}
