// Stands in for the ConnectMe SDK's connection made from a scanned (QR) invitation.
package me.connect.sdk.java.connection;

public class QRConnection implements Connection {
    @Override
    public String getConnectionType() {
        return "QR";
    }
}
