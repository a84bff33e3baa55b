/*
 * File helpers over java.io: createDir makes sure a directory exists and returns its absolute
 * path, and copyFile streams the bytes of one file into another, creating or overwriting the
 * target.
 */
package com.lib.utils.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Makes the directory and its parents when missing and returns its path.
     */
    public static String createDir(String dir) throws IOException {
        File file = new File(dir);
        // isDirectory is checked first because mkdirs returns false for a directory that already
        // exists; a plain file at the path makes both tests fail and throws.
        if (!file.isDirectory() && !file.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return file.getAbsolutePath();
    }

    /**
     * Copies src over dst, making dst's directory when missing.
     */
    public static void copyFile(String src, String dst) throws IOException {
        File target = new File(dst);
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            // The result of mkdirs is not checked; if the directory is still missing, opening the
            // FileOutputStream below throws instead.
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 only at end of stream, and only the n bytes just read are
                // written, so a short last chunk adds no stale buffer bytes.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The nested finally blocks close out before in, and each stream is closed even
                // when a read or write throws.
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
