// Stand-in for the document-reader SDK's completion action codes.
package com.ralnevio.documentreader.api;

public final class DocumentReaderAction {
    public static final int PROCESS = 0, COMPLETE = 1, CANCEL = 2, ERROR = 3, NOTIFICATION = 5, MORE_PAGES_AVAILABLE = 8;
}
