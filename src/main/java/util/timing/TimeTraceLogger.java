/*
 * Writes timing trace lines under a fixed tag.
 */
package util.timing;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.log.LoggerFacade;

public final class TimeTraceLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final void log(String format, Object... args) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{"TimeTrace", format, args}, this, patchRedirect, false, 34619, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            // The format and args go on to LoggerFacade unformatted under the "TimeTrace" tag.
            LoggerFacade.logInfo("TimeTrace", format, args);
        }
    }
}
