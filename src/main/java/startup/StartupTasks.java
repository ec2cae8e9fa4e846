package startup;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The start-up tasks that the dispatcher runs by number (see
 * com.dradenor.parent.utils.DispatchTask, which inlines their bodies and asks this class's patch
 * hook first).
 */
public final class StartupTasks {
    public static ChangeQuickRedirect changeQuickRedirect;

    private StartupTasks() {
    }
}
