package push;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The signed-in account that push uses for its alias and token binding. Its cuid, grade and
 * small-icon steps are reached only through Robust patches (changeQuickRedirect); without one,
 * PushUtils uses the app's own cuid and grade.
 */
public final class PushAccount {
    public static ChangeQuickRedirect changeQuickRedirect;
}
