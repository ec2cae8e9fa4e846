package lifecycle;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fragment lifecycle monitor: the base fragments report their resume and pause here, so it knows
 * which fragments are showing now, since when, and how long the last one that paused was shown.
 */
public class MediaScanner {

    /** As a screen's result (see SamplingEntry): the request code it was started with, its result code and data. */
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public MediaScanner(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    private static final Map<String, Long> sResumed = new LinkedHashMap<>();
    private static String sLastPaused;
    private static long sLastPausedDuration;

    public static synchronized void onFragmentResume(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        sResumed.put(key(fragment), System.currentTimeMillis());
    }

    public static synchronized void onFragmentPause(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        Long since = sResumed.remove(key(fragment));
        if (since != null) {
            sLastPaused = fragment.getClass().getName();
            sLastPausedDuration = System.currentTimeMillis() - since;
        }
    }

    private static String key(Fragment fragment) {
        return fragment.getClass().getName() + "@" + System.identityHashCode(fragment);
    }
}
