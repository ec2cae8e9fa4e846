package storage;

import java.io.File;

/**
 * Sizes of what the app keeps on disk.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** The bytes of every file under the folder (or of the file itself); 0 for what doesn't exist. */
    public static long folderSize(File folder) {
        if (folder == null || !folder.exists()) {
            return 0;
        }
        if (folder.isFile()) {
            return folder.length();
        }
        long size = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                size += folderSize(file);
            }
        }
        return size;
    }
}
