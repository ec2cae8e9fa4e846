/*
 * Wraps one Logger2 tagged "ZPMLogcat" and maps three call names onto its levels: logDebug writes
 * at info, log at debug and logWarn at error. logDebug and logWarn first let PatchProxy.proxy take
 * over the call; log does not.
 */
package app.stats;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.log.Logger2;
import app.log.LoggerFactory;

public final class ZpmLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger2 logger = LoggerFactory.createLogger("ZPMLogcat");

    public static void logDebug(String s, Object... objArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s, objArray}, null, changeQuickRedirect, true, 10925, new Class[]{String.class, Object[].class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // The format string and arguments pass through unchanged; formatting is left to the
        // logger.
        ZpmLog.logger.logInfo(s, objArray);
    }

    /**
     * Progress messages are written at debug level of the shared logger.
     */
    public static void log(String s, Object... objArray) {
        ZpmLog.logger.logDebug(s, objArray);
    }

    public static void logWarn(String s, Object... objArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s, objArray}, null, changeQuickRedirect, true, 10927, new Class[]{String.class, Object[].class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        ZpmLog.logger.logError(s, objArray);
    }

}
