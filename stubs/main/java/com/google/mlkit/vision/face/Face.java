// Stand-in for ML Kit's Face (on-device model).
package com.google.mlkit.vision.face;

/**
 * X/Y angles and smiling only; ML Kit's Face also gives bounds.
 */
public class Face {
    private final float headEulerAngleX, headEulerAngleY;
    private final Float smilingProbability;

    Face(float headEulerAngleX, float headEulerAngleY, Float smilingProbability) {
        this.headEulerAngleX = headEulerAngleX;
        this.headEulerAngleY = headEulerAngleY;
        this.smilingProbability = smilingProbability;
    }

    public float getHeadEulerAngleX() { return headEulerAngleX; }

    public float getHeadEulerAngleY() { return headEulerAngleY; }

    public Float getSmilingProbability() { return smilingProbability; }
}
