/*
 * Receives log reports from web code. Unless a patch handles the call, it writes a fixed marker
 * text through the logger field.
 */
package action;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import logging.Logger2;
import webaction.LogReporter;

public final class LogReporterImpl implements LogReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Logger2 logger;

    @Override
    public final void reportLog(String key, String value, String... vars) {
        if (PatchProxy.proxy(new Object[]{key, value, vars}, this, changeQuickRedirect, false, 28385,
                new Class[]{String.class, String.class, String[].class}, void.class).isSupported) {
            return;
        }
        // Only the fixed text reaches the logger. Nothing here assigns the field, so it must be
        // set before the first report.
        logger.log("onLogReport");
    }
}
