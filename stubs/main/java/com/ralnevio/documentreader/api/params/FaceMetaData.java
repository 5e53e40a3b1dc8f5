// Stand-in for the document-reader SDK's detected face record (no member is read by the project).
package com.ralnevio.documentreader.api.params;

public class FaceMetaData {
}
