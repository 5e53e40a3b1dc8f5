// Stand-in for the document-reader SDK's error type.
package com.ralnevio.documentreader.api.errors;

public class DocumentReaderException extends Exception {
    private final int errorCode;

    public DocumentReaderException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DocumentReaderException(int errorCode) { this(errorCode, "Error " + errorCode); }
    public DocumentReaderException(String message) { this(0, message); }

    public DocumentReaderException(Throwable cause) {
        super(cause);
        errorCode = 0;
    }

    public int getErrorCode() { return errorCode; }
}
