package util;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

/**
 * The unzip step of a downloaded package (explain.view.UnzipTask unzips it itself and reports
 * through the callback): how it ends, and the removal of the archive once it is unpacked or failed.
 */
public final class ZipUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ZipUtils() {
    }

    /** Hears how an unzip goes: progress 0..100, then success or an error message. */
    public interface UnzipCallback {
        void onSuccess();

        void onError(String message);

        void onProgress(int progress);
    }

    /** Deletes the archive at the path, so that a later attempt downloads it again. */
    public static void cleanUp(String zipPath) {
        if (zipPath == null) {
            return;
        }
        File file = new File(zipPath);
        if (file.isFile()) {
            file.delete();
        }
    }
}
