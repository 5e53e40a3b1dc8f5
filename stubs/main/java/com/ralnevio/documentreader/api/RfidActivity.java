// Stand-in for the document-reader SDK's chip reading screen: waits for an IsoDep tag in NFC reader mode,
// reads it with RfidTask and reports every action to the reader's client.
package com.ralnevio.documentreader.api;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.ralnevio.common.CommonBaseActivity;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.nfc.IsoDepTag;

public class RfidActivity extends CommonBaseActivity {
    private NfcAdapter adapter;
    private boolean reading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishCreationActivity) return;
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Place the phone on the document's chip");
        setContentView(text);
        adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter == null) {
            DocumentReader.Instance().notifyClient(DocumentReaderAction.ERROR, null, new DocumentReaderException(1, "NFC is not available"));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) adapter.enableReaderMode(this, this::onTag,
                NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) adapter.disableReaderMode(this);
    }

    private void onTag(Tag tag) {
        IsoDep isoDep = IsoDep.get(tag);
        if (isoDep == null) return;
        runOnUiThread(() -> {
            if (reading) return;
            reading = true;
            new RfidTask(new IsoDepTag(isoDep), (action, results, error) -> {
                DocumentReader.Instance().notifyClient(action, results, error);
                if (action != DocumentReaderAction.NOTIFICATION) finish();
            }).execute();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DocumentReader.Instance().notifyClient(DocumentReaderAction.CANCEL, null);
    }
}
