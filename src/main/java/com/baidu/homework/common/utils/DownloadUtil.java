package com.baidu.homework.common.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes data a page hands over into a file. */
public final class DownloadUtil {

    /** Told the written file, or why it could not be written. */
    public interface DownloadCallback {
        void onResponse(File file);

        void onError(String message);
    }

    private DownloadUtil() {
    }

    /** Decodes the base64 data (a "data:...;base64," prefix is dropped) into the file at path. */
    public static void saveBase64ToFile(String base64, String path, DownloadCallback callback) {
        String data = base64;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma >= 0) {
            data = data.substring(comma + 1);
        }
        File file = new File(path);
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            callback.onError(e.getMessage());
            return;
        }
        callback.onResponse(file);
    }
}
