// Stand-in for the document-reader SDK's initialization config base.
package com.ralnevio.documentreader.api.params;

public class BaseDocReaderConfig {
    private final byte[] customDb;

    protected BaseDocReaderConfig(byte[] customDb) { this.customDb = customDb; }
    public byte[] getCustomDb() { return customDb; }
}
