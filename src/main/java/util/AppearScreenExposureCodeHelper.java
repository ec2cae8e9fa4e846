package util;

import android.util.Log;

/**
 * Records which search page came on screen: the whole-page search reports each page that resumes
 * (its url, or null when it has no web view).
 */
public final class AppearScreenExposureCodeHelper {

    private static final String TAG = "ScreenExposure";

    private AppearScreenExposureCodeHelper() {
    }

    public static void appear(String url) {
        Log.d(TAG, "appear " + url);
    }
}
