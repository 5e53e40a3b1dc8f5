// Stand-in for the document-reader SDK's scenario record from the core.
package com.ralnevio.documentreader.api.internal.core;

public class CoreDetailedScenario {
    public String name;
    public int frameOrientation, multiPageOff;
    public boolean seriesProcessMode, uvTorch, faceExt;

    public CoreDetailedScenario(String name) { this.name = name; }
}
