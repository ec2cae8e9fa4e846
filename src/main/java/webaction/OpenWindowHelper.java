package webaction;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The patch hook of the deferred open-window step (androidx.core.location.c, case 3), which runs
 * OpenWindowWebAction for the activity and its parameters.
 */
public final class OpenWindowHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private OpenWindowHelper() {
    }
}
