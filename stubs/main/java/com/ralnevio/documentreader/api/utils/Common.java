// Stand-in for the document-reader SDK's file and geometry helpers.
package com.ralnevio.documentreader.api.utils;

import android.graphics.Rect;
import android.view.View;

import com.ralnevio.common.utils.FileUtil;

import java.io.File;

public class Common {
    /** A rect in from's coordinates, moved into to's coordinates; inverted mirrors it inside to. */
    public static Rect convertRect(Rect rect, View from, View to, boolean inverted) {
        int[] a = new int[2], b = new int[2];
        from.getLocationInWindow(a);
        to.getLocationInWindow(b);
        Rect r = new Rect(rect);
        r.offset(a[0] - b[0], a[1] - b[1]);
        if (inverted) r.set(to.getWidth() - r.right, to.getHeight() - r.bottom, to.getWidth() - r.left, to.getHeight() - r.top);
        return r;
    }

    /** True when the file is gone afterwards. */
    public static boolean deleteFile(String path) {
        File f = new File(path);
        return !f.exists() || f.delete();
    }

    public static boolean moveFile(String fromDir, String name, String toDir) {
        new File(toDir).mkdirs();
        return new File(fromDir, name).renameTo(new File(toDir, name));
    }

    public static boolean deleteDirectory(String path) { return FileUtil.deleteDirectory(path); }
}
