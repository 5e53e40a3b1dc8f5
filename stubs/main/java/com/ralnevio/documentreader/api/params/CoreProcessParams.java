// Stand-in for the document-reader SDK's builder of the core's input JSON.
package com.ralnevio.documentreader.api.params;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreProcessParams {
    public static String getCoreProcessParams(ImageInputParam image, ProcessParam processParam, Functionality functionality, String binaryData) {
        try {
            JSONObject j = new JSONObject().put("processParam", new JSONObject(processParam.getCoreJson()));
            if (image != null) j.put("imageInputParam", image.toJson());
            if (binaryData != null) j.put("binaryData", binaryData);
            return j.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
