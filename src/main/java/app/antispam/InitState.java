/*
 * Three initialization states: not started, running, and finished.
 */
package app.antispam;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 初始化状态
 */

public enum InitState {
    NOT_INIT,
    INIT_RUNNING,
    END;

    public static ChangeQuickRedirect changeQuickRedirect;
}
