/*
 * Declares a single method that reports a connection's type as a string.
 */
package me.connect.sdk.java.connection;

public interface Connection {
    String getConnectionType();
}
