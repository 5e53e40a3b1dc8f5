// Stand-in for the document-reader SDK's processing settings.
package com.ralnevio.documentreader.api.params;

import com.ralnevio.documentreader.api.enums.BarcodeType;
import com.ralnevio.documentreader.api.results.ElementPosition;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessParam {
    public String scenario = "", dateFormat, captureButtonScenario, sessionLogFolder;
    public Double timeout;
    public BarcodeType[] doBarcodes;
    public Boolean checkHologram, multipageProcessing, doublePageSpread, manualCrop, logs;
    public FaceMetaData[] faceMetaData;
    public ElementPosition documentPosition;

    public String getScenario() { return scenario; }
    public void setScenario(String scenario) { this.scenario = scenario; }
    public void setLogs(boolean logs) { this.logs = logs; }
    public Boolean isLogEnable() { return logs; }
    public boolean isManualCropAvailable() { return manualCrop != null && manualCrop; }

    /** The settings the core reads. */
    public String getCoreJson() {
        try {
            return new JSONObject().put("scenario", scenario).put("dateFormat", dateFormat).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
