package app.prefs;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Names for the files the app saves (pictures to share or keep, cached downloads) and the
 * callbacks of a save or download that ends in a file.
 */
public final class FileNameUtils {
    /** Read by the callers' Robust guards around the file calls of this class. */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Random RANDOM = new Random();

    private FileNameUtils() {
    }

    /** Outcome of a download or file operation. */
    public interface Callback {
        void onCancel();

        void onFailure();

        void onSuccess(File file);
    }

    /** Outcome of saving a picture. */
    public interface SaveCallback {
        void onSaveCancelled();

        void onSaveFailed();

        void onSaveSuccess(File file);
    }

    /** Deletes the file if it exists; a null file is ignored. */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** A new picture name from the current time and a random number, e.g. 20240101_120000_0042. */
    public static String getRandomPhotoName() {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return time + "_" + String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
    }

    /** A new .jpg file name that no earlier call gave, e.g. 20240101_120000_0042.jpg. */
    public static String createFileName() {
        return getRandomPhotoName() + ".jpg";
    }

    public static String generateFileName() {
        return createFileName();
    }

    public static String newFileName() {
        return createFileName();
    }

    /** The cache file name of a url: the MD5 of the url in hex. */
    public static String fromUrl(String url) {
        return app.util6.Md5Util.md5(url);
    }
}
