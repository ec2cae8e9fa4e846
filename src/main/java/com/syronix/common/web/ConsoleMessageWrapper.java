package com.syronix.common.web;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Only the level enum is held here.
 */
public class ConsoleMessageWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum MessageLevel {
        TIP,
        LOG,
        WARNING,
        ERROR,
        DEBUG;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
