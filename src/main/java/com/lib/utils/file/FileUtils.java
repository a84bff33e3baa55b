package com.lib.utils.file;

public class FileUtils {

    /**
     * Extension of the file name without the dot, "" when it has none: "/a/b.jpg" gives "jpg".
     */
    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot + 1);
    }
}
