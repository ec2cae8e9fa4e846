/*
 * Holds the shared "PUSH_SDK" logger that PushUtils.reportDiag writes each diagnostic line to.
 */
package app.push;

import logging.Logger2;

import com.meituan.robust.ChangeQuickRedirect;

public final class PushLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger2 log = Logger2.getLogger("PUSH_SDK");
}
