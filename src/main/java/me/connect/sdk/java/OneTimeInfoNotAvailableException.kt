/*
 * Exception type that carries only a message string and no cause.
 */
package me.connect.sdk.java

class OneTimeInfoNotAvailableException(message: String) : Exception(message)
