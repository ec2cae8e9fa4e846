/*
 * Holds one volatile process-wide flag, so writes are visible across threads without locking.
 */
package app.context;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 标志位，用来记录应用状态。
 */
public final class AppFlags {

    public static volatile boolean enabled;

    public static ChangeQuickRedirect changeQuickRedirect;

}
