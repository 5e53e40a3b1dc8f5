// Stand-in for the document-reader SDK's database preparation callback.
package com.ralnevio.documentreader.api.completions;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

public interface IDocumentReaderPrepareCompletion {
    void onPrepareCompleted(boolean success, DocumentReaderException error);
}
