// Stand-in for the document-reader SDK's scenario list, filled from the core's initialization answer.
package com.ralnevio.documentreader.api.internal.core;

import com.ralnevio.documentreader.api.DocumentReader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CoreScenarioUtil {
    private static final List<CoreDetailedScenario> scenarios = new ArrayList<>();

    public static void setScenarios(JSONArray list) {
        scenarios.clear();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject j = list.optJSONObject(i);
            CoreDetailedScenario s = new CoreDetailedScenario(j.optString("name"));
            s.frameOrientation = j.optInt("frameOrientation");
            s.multiPageOff = j.optInt("multiPageOff");
            s.seriesProcessMode = j.optBoolean("seriesProcessMode");
            s.uvTorch = j.optBoolean("uvTorch");
            s.faceExt = j.optBoolean("faceExt");
            scenarios.add(s);
        }
    }

    /** The scenario named in processParams, or a plain one with that name. */
    public static CoreDetailedScenario getDefaultScenario() {
        String name = DocumentReader.Instance().processParams().getScenario();
        for (CoreDetailedScenario s : scenarios) if (s.name.equals(name)) return s;
        return new CoreDetailedScenario(name);
    }

    public static boolean isScenariosExist() { return !scenarios.isEmpty(); }

    public static boolean hasAnyScenarioWithUvTorch() {
        for (CoreDetailedScenario s : scenarios) if (s.uvTorch) return true;
        return false;
    }

    public static void clearScenarios() { scenarios.clear(); }
}
