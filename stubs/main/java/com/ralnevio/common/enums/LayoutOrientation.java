// Stand-in for the document-reader SDK's layout orientation codes (0 portrait, 1 landscape-left, 2 landscape-right).
package com.ralnevio.common.enums;

public class LayoutOrientation {
    public static int getDegreeValue(int orientation) { return orientation == 1 ? 90 : orientation == 2 ? 270 : 0; }
}
