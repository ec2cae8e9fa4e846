/*
 * Watches the media store's internal and external image collections and reports a newly taken
 * screenshot to the callback. startListen registers one observer per collection. Each change
 * notification arrives on the main thread, queries that collection's newest image, and passes its
 * path and date added to checkScreenShot. That check drops images older than ten seconds, paths
 * without "screenshot", and a repeat of the last reported path; only then does it call the
 * callback. stopListen unregisters both observers, and changes that arrive before a callback is
 * set are ignored.
 */
package screenshot;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Locale;

/**
 * Watches the media store for screenshots while started: a new image whose path or name says
 * "screenshot" and that was added just now is handed to the callback with its file path.
 */
public class ScreenShotListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** How recent (seconds) an added image must be to count as just taken. */
    private static final long MAX_AGE_SECONDS = 10;

    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };

    public interface ScreenShotCallback {
        void onScreenShotTaken(String filePath);
    }

    private final Context context;
    /**
     * Main-looper handler given to both observers, so onChange, the query and the callback all run
     * on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScreenShotCallback callback;
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;
    /**
     * Path last reported; it survives stopListen, so the same image is never reported twice in a
     * row.
     */
    private String lastPath;

    public ScreenShotListener(Context context) {
        this.context = context;
    }

    public void setCallback(ScreenShotCallback callback) {
        this.callback = callback;
    }

    public void startListen() {
        // Already started: registering again would add a second pair of observers.
        if (externalObserver != null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    /**
     * Can be called when not started; afterwards startListen registers fresh observers.
     */
    public void stopListen() {
        ContentResolver resolver = context.getContentResolver();
        if (internalObserver != null) {
            resolver.unregisterContentObserver(internalObserver);
            internalObserver = null;
        }
        if (externalObserver != null) {
            resolver.unregisterContentObserver(externalObserver);
            externalObserver = null;
        }
    }

    /** Reads the newest image of the store and reports it when it is a fresh screenshot. */
    void handleMediaChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            // Sorted by date added, newest first, so the first row is the latest image.
            cursor = context.getContentResolver().query(contentUri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
            checkScreenShot(path, dateAdded);
        } catch (Exception e) {
            // no permission to read the store, or a provider without these columns
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    void checkScreenShot(String path, long dateAddedSeconds) {
        if (path == null || callback == null) {
            return;
        }
        // Both values are in seconds, and abs also rejects images dated in the future. E.g. now
        // 1000 and added 995 gives 5, which is kept; added 988 gives 12, which is dropped.
        if (Math.abs(System.currentTimeMillis() / 1000 - dateAddedSeconds) > MAX_AGE_SECONDS) {
            return;
        }
        // Lowercasing with Locale.ROOT lets folder or file names spelled "Screenshot" or
        // "screenshots" match.
        if (!path.toLowerCase(Locale.ROOT).contains("screenshot") || path.equals(lastPath)) {
            return;
        }
        lastPath = path;
        callback.onScreenShotTaken(path);
    }

    private final class MediaObserver extends ContentObserver {
        private final Uri contentUri;

        MediaObserver(Uri contentUri) {
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleMediaChange(contentUri);
        }
    }
}
