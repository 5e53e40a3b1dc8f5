// Stand-in for the document-reader SDK's core initialization paths.
package com.ralnevio.documentreader.api.params;

import org.json.JSONException;
import org.json.JSONObject;

public class InitParam {
    private final String storagePath, applicationPath;

    public InitParam(String storagePath, String applicationPath) {
        this.storagePath = storagePath;
        this.applicationPath = applicationPath;
    }

    public String toJson() {
        try {
            return new JSONObject().put("storagePath", storagePath).put("applicationPath", applicationPath).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
