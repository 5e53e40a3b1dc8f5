// Stand-in for the document-reader SDK's results. Text field types: 1 issuing state, 2 document number,
// 3 expiry date, 5 birth date, 8 surname, 9 given names, 11 nationality, 12 sex, 50 barcode text,
// 51 MRZ lines joined by "^". Graphic field types: 201 portrait, 207 document image.
package com.ralnevio.documentreader.api.results;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentReaderResults {
    public DocumentReaderTextResult textResult;
    public final Map<Integer, Bitmap> graphicFields = new HashMap<>();
    public List<ElementPosition> documentPosition = new ArrayList<>();
    public RfidSessionData rfidSessionData;
    public Notification documentReaderNotification;
    public VDSNCData vdsncData;
    public String videoCaptureSessionId;
    public int chipPage, morePagesAvailable, irElapsedTime, hologramTiltType, ppmIn;
    public boolean highResolution;

    public String getTextFieldValueByType(int fieldType) {
        if (textResult != null) for (DocumentReaderTextField f : textResult.fields)
            if (f.fieldType == fieldType && !f.values.isEmpty()) return f.values.get(0).value;
        return null;
    }

    public Bitmap getGraphicFieldImageByType(int fieldType) { return graphicFields.get(fieldType); }

    /** Image quality check result: 1 passed, 0 failed, 2 not checked (this reader checks nothing). */
    public int getQualityResult(int type, int light, int pageIndex) { return 2; }

    public void clear() {
        textResult = null;
        graphicFields.clear();
        documentPosition = new ArrayList<>();
        rfidSessionData = null;
        documentReaderNotification = null;
        vdsncData = null;
        videoCaptureSessionId = null;
        chipPage = morePagesAvailable = irElapsedTime = hologramTiltType = ppmIn = 0;
        highResolution = false;
    }

    public static class Notification {
        public int code, value;
    }

    public static class VDSNCData {
        public Object message;
    }

    public static class RfidSessionData {
        public List<Application> applications = new ArrayList<>();
    }

    public static class Application {
        public List<DataFile> files = new ArrayList<>();
    }

    public static class DataFile {
        public int type;
        public FileData fileData;
    }

    /** A data group's bytes in Base64. */
    public static class FileData {
        public String data;
    }
}
