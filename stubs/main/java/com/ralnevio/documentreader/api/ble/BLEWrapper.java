// Stand-in for the document-reader SDK's link to the 7310 BLE torch (a device). No torch is ever
// found: a search reports its start and end, and the device stays disconnected.
package com.ralnevio.documentreader.api.ble;

import android.bluetooth.BluetoothProfile;

import com.ralnevio.documentreader.api.ble.callback.BleManagerCallback;

public class BLEWrapper {
    private boolean searching;

    public void startSearch(BleManagerCallback callback) {
        searching = true;
        callback.onDeviceSearching();
        searching = false;
        callback.onDeviceStopSearching();
    }

    public boolean isSearching() { return searching; }
    public boolean isConnected() { return false; }
    public int getConnectionState() { return BluetoothProfile.STATE_DISCONNECTED; }
    public int getBatteryValue() { return -1; }
    public boolean isFlashing() { return false; }
    public boolean isCommandWriting() { return false; }

    /** The flash requests need a connected torch, so they do nothing here. */
    public void requestFlashing() { }
    public void requestFlashingFullIR() { }
    public void requestFlashingLeftIR() { }
    public void requestFlashingRightIR() { }
    public void requestTurnOffAll() { }
}
