// Stand-in for the document-reader SDK's file helper.
package com.ralnevio.common.utils;

import java.io.File;

public class FileUtil {
    public static boolean deleteDirectory(String path) { return path != null && delete(new File(path)); }

    static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        return f.delete();
    }
}
