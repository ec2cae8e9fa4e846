package bridge;

import android.app.Activity;

/**
 * Downloads for web pages: whether a file is already there, and a download of a URL under a name.
 */
public interface Downloader {
    void query(Activity activity, String url, ActionCallback callback);

    void download(Activity activity, String url, String name, String extra, ActionCallback callback);
}
