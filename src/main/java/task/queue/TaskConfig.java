/*
 * Static holders for a LockHolder instance, which carries no state of its own, and v_2.INSTANCE.
 */
package task.queue;

import ay.v_2;

import com.meituan.robust.ChangeQuickRedirect;

public final class TaskConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final LockHolder lock = new LockHolder();
    public static final v_2 scheduler = v_2.INSTANCE;

    public static final class LockHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
