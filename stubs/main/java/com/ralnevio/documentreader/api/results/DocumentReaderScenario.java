// Stand-in for the document-reader SDK's scenario description (no member is read by the project).
package com.ralnevio.documentreader.api.results;

public class DocumentReaderScenario {
}
