// Stands in for the ConnectMe SDK's logger; the wallet replacement logs its agency calls through it.
package me.connect.sdk.java;

public class Logger {
    private static final Logger INSTANCE = new Logger();
    private volatile ConnectMeLogger logger;

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void setConnectMeLogger(ConnectMeLogger logger) {
        this.logger = logger;
    }

    void d(String message) {
        ConnectMeLogger l = logger;
        if (l != null) l.d(message);
    }
}
