package com.dradenor.parent.activity.printer;

import java.io.File;

/** Whether a downloaded print file can be shown: it is there and not empty. */
public final class FileChecker {

    private FileChecker() {
    }

    public static boolean isValid(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }
}
