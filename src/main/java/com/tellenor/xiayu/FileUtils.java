package com.tellenor.xiayu;

import android.os.Environment;

import java.io.FileInputStream;

public class FileUtils {

    /**
     * 读取外存中的文件
     */
    public static String read(String fileName) {
        // Stays null if any step throws, so a missing or unreadable file yields null.
        String res = null;
        try {
            // For example, "a.txt" resolves to "<root>/a.txt" under external storage.
            String file = Environment.getExternalStorageDirectory().toString() + "/" + fileName;
            FileInputStream fin = new FileInputStream(file);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            fin.close();
            res = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
