// Stand-in for the document-reader SDK's processing callback. Actions: 0 processing, 1 complete, 2 cancel,
// 3 error, 5 RFID notification, 8 more pages.
package com.ralnevio.documentreader.api.completions;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;

public interface IDocumentReaderCompletion {
    void onCompleted(int action, DocumentReaderResults results, DocumentReaderException error);
}
