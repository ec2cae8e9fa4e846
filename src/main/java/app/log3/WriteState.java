/*
 * Holds one volatile enabled flag, so changes are visible across threads.
 */
package app.log3;

import com.meituan.robust.ChangeQuickRedirect;

public final class WriteState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public volatile boolean enabled;
}
