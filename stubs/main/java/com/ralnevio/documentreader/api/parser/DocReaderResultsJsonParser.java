// Stand-in for the document-reader SDK's parser of the core's JSON answer into action, error and results.
package com.ralnevio.documentreader.api.parser;

import android.graphics.BitmapFactory;
import android.util.Base64;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.results.Coordinate;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;
import com.ralnevio.documentreader.api.results.DocumentReaderTextField;
import com.ralnevio.documentreader.api.results.DocumentReaderTextResult;
import com.ralnevio.documentreader.api.results.DocumentReaderValue;
import com.ralnevio.documentreader.api.results.ElementPosition;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DocReaderResultsJsonParser {
    public static Map<String, Object> parseCoreResults(String json) {
        Map<String, Object> parts = new HashMap<>();
        try {
            JSONObject j = new JSONObject(json);
            parts.put("action", j.getInt("action"));
            JSONObject e = j.optJSONObject("error");
            if (e != null) parts.put("error", new DocumentReaderException(e.optInt("code"), e.optString("message")));
            JSONObject r = j.optJSONObject("results");
            if (r != null) parts.put("docReaderResults", parseResults(r));
        } catch (Exception e) {
            parts.put("action", 3);
            parts.put("error", new DocumentReaderException(1, json == null ? "Processed core data cannot be null" : "Core results cannot be parsed"));
        }
        return parts;
    }

    static DocumentReaderResults parseResults(JSONObject r) {
        DocumentReaderResults res = new DocumentReaderResults();
        res.textResult = new DocumentReaderTextResult();
        JSONArray a = r.optJSONArray("textFields");
        for (int i = 0; a != null && i < a.length(); i++) {
            DocumentReaderTextField f = new DocumentReaderTextField();
            f.fieldType = a.optJSONObject(i).optInt("type");
            DocumentReaderValue v = new DocumentReaderValue();
            v.sourceType = r.has("rfidSessionData") ? 1 : 3;
            v.value = a.optJSONObject(i).optString("value");
            f.values.add(v);
            res.textResult.fields.add(f);
        }
        a = r.optJSONArray("graphicFields");
        for (int i = 0; a != null && i < a.length(); i++) {
            byte[] img = Base64.decode(a.optJSONObject(i).optString("image"), Base64.NO_WRAP);
            res.graphicFields.put(a.optJSONObject(i).optInt("type"), BitmapFactory.decodeByteArray(img, 0, img.length));
        }
        a = r.optJSONArray("documentPosition");
        for (int i = 0; a != null && i < a.length(); i++) {
            int w = a.optJSONObject(i).optInt("width"), h = a.optJSONObject(i).optInt("height");
            ElementPosition p = new ElementPosition();
            p.objArea = 100;
            p.leftTop = point(0, 0);
            p.rightTop = point(w, 0);
            p.leftBottom = point(0, h);
            p.rightBottom = point(w, h);
            res.documentPosition.add(p);
        }
        res.chipPage = r.optInt("chipPage");
        JSONObject s = r.optJSONObject("rfidSessionData");
        if (s != null) {
            res.rfidSessionData = new DocumentReaderResults.RfidSessionData();
            JSONArray apps = s.optJSONArray("applications");
            for (int i = 0; apps != null && i < apps.length(); i++) {
                DocumentReaderResults.Application app = new DocumentReaderResults.Application();
                JSONArray files = apps.optJSONObject(i).optJSONArray("files");
                for (int k = 0; files != null && k < files.length(); k++) {
                    DocumentReaderResults.DataFile f = new DocumentReaderResults.DataFile();
                    f.type = files.optJSONObject(k).optInt("type");
                    f.fileData = new DocumentReaderResults.FileData();
                    f.fileData.data = files.optJSONObject(k).optString("data");
                    app.files.add(f);
                }
                res.rfidSessionData.applications.add(app);
            }
        }
        return res;
    }

    private static Coordinate point(int x, int y) {
        Coordinate c = new Coordinate();
        c.x = x;
        c.y = y;
        return c;
    }
}
