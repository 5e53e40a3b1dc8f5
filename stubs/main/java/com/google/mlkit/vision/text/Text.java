// Stand-in for ML Kit's Text result (on-device model).
package com.google.mlkit.vision.text;

public class Text {
    private final String text;

    Text(String text) { this.text = text; }

    public String getText() { return text; }
}
