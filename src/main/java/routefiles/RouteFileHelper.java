package routefiles;

import java.io.File;

/**
 * Sizes of the router's cache folders.
 */
public final class RouteFileHelper {
    private RouteFileHelper() {
    }

    /** The bytes of every file under the folder, its subfolders included; 0 when unreadable. */
    public static long directorySize(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return 0L;
        }
        long total = 0L;
        for (File file : files) {
            total += file.isDirectory() ? directorySize(file) : file.length();
        }
        return total;
    }
}
