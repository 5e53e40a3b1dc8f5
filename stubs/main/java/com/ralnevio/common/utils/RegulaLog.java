// Stand-in for the document-reader SDK's log helper: writes to logcat while enabled.
package com.ralnevio.common.utils;

import android.util.Log;

public class RegulaLog {
    public static boolean isEnableLog;

    public static void d(Object message) {
        if (!isEnableLog) return;
        if (message instanceof Throwable) Log.d("DocReader", "", (Throwable) message);
        else Log.d("DocReader", String.valueOf(message));
    }

    public static void e(Object message) {
        if (message instanceof Throwable) Log.e("DocReader", "", (Throwable) message);
        else Log.e("DocReader", String.valueOf(message));
    }
}
