// Stand-in for the document-reader SDK's config for the 7310 BLE device.
package com.ralnevio.documentreader.api.params;

import com.ralnevio.documentreader.api.ble.BLEWrapper;

public class Device7310Config extends BaseDocReaderConfig {
    private final BLEWrapper bleWrapper;

    public Device7310Config(BLEWrapper bleWrapper) {
        super(null);
        this.bleWrapper = bleWrapper;
    }

    public BLEWrapper getBleWrapper() { return bleWrapper; }
}
