/*
 * Holds a process-wide DoraemonTracker reference in a static field, next to the Robust patch hook.
 */
package app.tracker;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.doraemon.tracker.DoraemonTracker;

public final class TrackerHolder {
    public static DoraemonTracker tracker;
    public static ChangeQuickRedirect changeQuickRedirect;
}
