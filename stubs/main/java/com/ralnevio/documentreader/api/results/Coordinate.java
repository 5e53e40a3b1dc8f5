// Stand-in for the document-reader SDK's point.
package com.ralnevio.documentreader.api.results;

public class Coordinate {
    public int x, y;
}
