// Stand-in for the document-reader SDK's text field.
package com.ralnevio.documentreader.api.results;

import java.util.ArrayList;
import java.util.List;

public class DocumentReaderTextField {
    public int fieldType;
    public List<DocumentReaderValue> values = new ArrayList<>();
}
