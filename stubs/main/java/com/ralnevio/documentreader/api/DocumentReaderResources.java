// Stand-in for the document-reader SDK's resource setup: creates the application folder and stores a
// custom database there as db.dat.
package com.ralnevio.documentreader.api;

import android.content.Context;

import com.ralnevio.common.utils.RegulaLog;

import java.io.File;
import java.io.FileOutputStream;

class DocumentReaderResources {
    static void initResources(Context context, String applicationPath, byte[] customDb) {
        File dir = new File(applicationPath);
        dir.mkdirs();
        if (customDb == null) return;
        try (FileOutputStream out = new FileOutputStream(new File(dir, "db.dat"))) {
            out.write(customDb);
        } catch (Exception e) {
            RegulaLog.e(e);
        }
    }
}
