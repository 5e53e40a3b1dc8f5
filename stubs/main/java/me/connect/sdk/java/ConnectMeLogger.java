// Stands in for the ConnectMe SDK's logger callback interface.
package me.connect.sdk.java;

public interface ConnectMeLogger {
    void v(String message);
    void v(String message, Throwable throwable);
    void d(String message);
    void d(String message, Throwable throwable);
    void i(String message);
    void i(String message, Throwable throwable);
    void w(String message);
    void w(String message, Throwable throwable);
    void e(String message);
    void e(String message, Throwable throwable);
}
