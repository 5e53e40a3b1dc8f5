// Stand-in for the document-reader SDK's document position (corners, tilt angle, occupied area in percent).
package com.ralnevio.documentreader.api.results;

public class ElementPosition {
    public int objIntAngleDev, objArea;
    public Coordinate leftTop, leftBottom, rightTop, rightBottom;
}
