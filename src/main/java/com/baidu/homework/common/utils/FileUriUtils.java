package com.baidu.homework.common.utils;

import java.io.File;
import java.io.IOException;

public class FileUriUtils {

    /** Makes the parent folders and an empty file, replacing what was there; false on failure. */
    public static boolean prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        if (file.exists() && !file.delete()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
