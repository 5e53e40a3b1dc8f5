// Stand-in for the document-reader SDK's initialization task: hands the licence to the core and records
// its answer (the core stand-in refuses every licence, so the reader stays not ready).
package com.ralnevio.documentreader.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;

import com.ralnevio.documentreader.api.completions.IDocumentReaderInitCompletion;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.internal.core.CoreScenarioUtil;
import com.ralnevio.documentreader.api.params.BaseDocReaderConfig;
import com.ralnevio.documentreader.api.params.DocReaderConfig;
import com.ralnevio.documentreader.api.params.InitParam;
import com.ralnevio.documentreader.api.utils.JsonUtil;

import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
class InitTask extends AsyncTask<Void, Object, Void> {
    private final Context context;
    private final BaseDocReaderConfig config;
    private IDocumentReaderInitCompletion completion;
    private JSONObject answer;

    InitTask(Context context, BaseDocReaderConfig config, IDocumentReaderInitCompletion completion) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.completion = completion;
    }

    void setNewCompletion(IDocumentReaderInitCompletion completion) { this.completion = completion; }

    @Override
    protected Void doInBackground(Void... voids) {
        DocumentReader reader = DocumentReader.Instance();
        byte[] licence = config instanceof DocReaderConfig ? ((DocReaderConfig) config).getLicense() : null;
        JSONObject p = new JSONObject();
        JsonUtil.safePutKeyValue(p, "initParam", new InitParam(reader.storagePath, reader.applicationPath).toJson());
        try {
            answer = new JSONObject(CoreWrapper.getInstance().Process(0x2F4C, licence, p.toString()));
        } catch (Exception e) {
            answer = new JSONObject();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        DocumentReader reader = DocumentReader.Instance();
        InitializationResponse response = reader.initializationResponse;
        response.status = answer.optBoolean("status");
        response.message = answer.optString("message", "Core did not answer");
        response.rfidAvailable = reader.license.rfidAvailable = answer.optBoolean("rfidAvailable");
        CoreScenarioUtil.setScenarios(answer.optJSONArray("scenarios"));
        if (response.status) {
            SharedObject.isNativeNfcAvailable = NfcAdapter.getDefaultAdapter(context) != null;
            reader.universalDataTransceiver = new UniversalDataTransceiver();
        }
        completion.onInitCompleted(reader.isReady(), reader.isReady() ? null : new DocumentReaderException(7, response.message));
    }
}
