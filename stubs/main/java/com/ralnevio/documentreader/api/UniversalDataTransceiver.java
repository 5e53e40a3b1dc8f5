// Stand-in for the document-reader SDK's link between the core and the NFC tag: APDUs (byte[]) go to the
// tag, notifications (int[]{code, value}) go to the running RFID task.
package com.ralnevio.documentreader.api;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion;
import com.ralnevio.documentreader.api.completions.IRfidReaderRequest;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

class UniversalDataTransceiver implements CoreWrapper.DataTransceiver {
    IDocumentReaderCompletion rfidCompletion;
    IRfidReaderRequest rfidRequestCompletion;
    IUniversalNfcTag nfcTag;
    RfidTask task;

    @Override
    public RequestResponseData send(RequestResponseData request) {
        Object o = request.getRequestResponse();
        RequestResponseData response = new RequestResponseData();
        if (o instanceof int[]) {
            int[] n = (int[]) o;
            if (task != null) task.onNotification(n[0], n[1]);
        } else if (o instanceof byte[] && nfcTag != null) {
            try {
                response.setRequestResponse(nfcTag.transceive((byte[]) o));
            } catch (Exception e) {
                SharedObject.rfidSessionWasInvalidated = true;
            }
        }
        return response;
    }
}
