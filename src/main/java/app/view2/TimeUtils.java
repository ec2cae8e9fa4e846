package app.view2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Locale;

/**
 * Helpers of the player views: the activity behind a view's context and the time text of the
 * progress labels.
 */
public final class TimeUtils {

    /**
     * Read by callers that let a patch answer in place of these helpers.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TimeUtils() {
    }

    /**
     * The activity a context stands for, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A position in milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(long timeMs) {
        long totalSeconds = Math.max(timeMs, 0L) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
