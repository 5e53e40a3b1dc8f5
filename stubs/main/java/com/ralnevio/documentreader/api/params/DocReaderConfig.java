// Stand-in for the document-reader SDK's licence config.
package com.ralnevio.documentreader.api.params;

public class DocReaderConfig extends BaseDocReaderConfig {
    private final byte[] license;

    public DocReaderConfig(byte[] license) { this(license, null); }

    public DocReaderConfig(byte[] license, byte[] customDb) {
        super(customDb);
        this.license = license;
    }

    public byte[] getLicense() { return license; }
}
