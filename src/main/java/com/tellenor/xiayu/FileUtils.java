/*
 * Reads a whole text file from the app's private files directory and returns its contents decoded
 * as UTF-8.
 */
package com.tellenor.xiayu;

import android.content.Context;

import java.io.FileInputStream;

public class FileUtils {

    /**
     * 读取应用私有目录中的文件
     */
    public static String read(Context context, String fileName) {
        String res = null;
        try {
            // For example, "a.txt" resolves to "<files>/a.txt" in the app's own files directory.
            String file = context.getFilesDir().toString() + "/" + fileName;
            FileInputStream fin = new FileInputStream(file);
            try {
                // available() is taken as the file length and one read() fills the buffer, so an
                // empty file gives an empty string.
                int length = fin.available();
                byte[] buffer = new byte[length];
                fin.read(buffer);
                res = new String(buffer, "UTF-8");
            } finally {
                fin.close();
            }
        } catch (Exception e) {
            // Any failure, such as a missing file, is only printed, and the method returns null.
            e.printStackTrace();
        }
        return res;
    }
}
