// Stand-in for the document-reader SDK's BLE wrapper events.
package com.ralnevio.documentreader.api.ble;

import com.ralnevio.documentreader.api.ble.callback.BleManagerCallback;

public interface BleWrapperCallback extends BleManagerCallback {
}
