// Stand-in for the document-reader SDK's chip reading task: the core reads the chip through the tag
// with the MRZ of the latest results as access key; progress arrives as action 5.
package com.ralnevio.documentreader.api;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.parser.DocReaderResultsJsonParser;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;

import org.json.JSONObject;

import java.util.Map;

class RfidTask extends AsyncTask<Object, Object, Map<String, Object>> {
    private final IUniversalNfcTag tag;
    private final IDocumentReaderCompletion completion;

    RfidTask(IUniversalNfcTag tag, IDocumentReaderCompletion completion) {
        this.tag = tag;
        this.completion = completion;
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        DocumentReader reader = DocumentReader.Instance();
        UniversalDataTransceiver transceiver = reader.universalDataTransceiver != null ? reader.universalDataTransceiver : new UniversalDataTransceiver();
        transceiver.nfcTag = tag;
        transceiver.task = this;
        String answer = null;
        try {
            DocumentReaderResults last = reader.documentReaderResults;
            String mrz = last == null ? null : last.getTextFieldValueByType(51);
            JSONObject p = new JSONObject().put("mrz", mrz == null ? "" : mrz.replace("^", "\n"))
                    .put("passiveAuth", reader.rfidScenario().isPassiveAuth())
                    .put("pacePasswordType", reader.rfidScenario().getPacePasswordType())
                    .put("dateFormat", reader.processParams().dateFormat);
            CoreWrapper.getInstance().SetSender(transceiver);
            answer = CoreWrapper.getInstance().ReadRFID(p.toString());
        } catch (Exception ignored) {
        } finally {
            transceiver.task = null;
        }
        return DocReaderResultsJsonParser.parseCoreResults(answer);
    }

    void onNotification(int code, int value) { publishProgress(code, value); }

    @Override
    protected void onProgressUpdate(Object... values) {
        DocumentReaderResults results = new DocumentReaderResults();
        results.documentReaderNotification = new DocumentReaderResults.Notification();
        results.documentReaderNotification.code = (int) values[0];
        results.documentReaderNotification.value = (int) values[1];
        completion.onCompleted(DocumentReaderAction.NOTIFICATION, results, null);
        Bundle extras = new Bundle();
        extras.putInt("value", (int) values[1]);
        DocumentReader.Instance().sendRfidNotification((int) values[0], extras);
    }

    @Override
    protected void onPostExecute(Map<String, Object> parts) {
        DocumentReaderResults results = (DocumentReaderResults) parts.get("docReaderResults");
        if (results != null) DocumentReader.Instance().documentReaderResults = results;
        completion.onCompleted((int) parts.get("action"), results, (DocumentReaderException) parts.get("error"));
    }
}
