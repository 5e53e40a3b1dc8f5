// Stand-in for the document-reader SDK's image description: type is the layout of the bytes handed to the
// core (254 RGBA bitmap, 17 NV21 frame), format the camera's frame format.
package com.ralnevio.documentreader.api.params;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageInputParam {
    public int width, height, type, format, rotation, lightType = 6, resolutionType, sensorSensitivity, ppmIn;
    public int frameLeft, frameRight, frameTop, frameBottom;
    public long frameDuration;
    public double exposureTime;
    public boolean uvTorchEnabled;

    public ImageInputParam(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.type = this.format = format;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("width", width).put("height", height).put("type", type);
    }
}
