package com.syronix.common.web;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * A console message of a page as the chrome client receives it: its text, line number and
 * source id, and the level enum.
 */
public abstract class ConsoleMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String message();

    public abstract int lineNumber();

    public abstract String sourceId();

    public enum MessageLevel {
        TIP,
        LOG,
        WARNING,
        ERROR,
        DEBUG;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
