package utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The router's class scanner: it collects the classes of the annotation package
 * ("com.dradenor.annotation") from the app's dex files, one file per task; the scan of one file
 * runs as app.task2.ActionRunnable's default branch, which reads this patch field.
 */
public final class ClassUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ClassUtils() {
    }
}
