// Stand-in for the document-reader SDK's RFID notification callback.
package com.ralnevio.documentreader.api.completions;

import android.os.Bundle;

public interface IRfidNotificationCompletion {
    void onRfidNotification(int notification, Bundle extras);
}
