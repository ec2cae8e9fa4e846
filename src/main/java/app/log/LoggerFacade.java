/*
 * Offers static logging calls that forward to the single dispatcher held by LoggerFactory, passing
 * a tag given by the caller each time. The dispatcher decides whether anything is written, based
 * on enabled, minLevel and the registered appenders. A call is skipped when PatchProxy reports
 * that a patch has handled it.
 */
package app.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoggerFacade {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logError(String tag, String msg, Throwable desc, Object... args) {
        if (!PatchProxy.proxy(new Object[]{tag, desc, msg, args}, null, changeQuickRedirect, true, 18161, new Class[]{String.class, Throwable.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            // The message is formatted with args only when args is non-empty, and the throwable
            // goes unformatted to the appenders at level 6.
            LoggerFactory.dispatcher.error(tag, msg, desc, args);
        }
    }

    public static void logError(String tag, Throwable desc) {
        if (!PatchProxy.proxy(new Object[]{tag, desc}, null, changeQuickRedirect, true, 18162, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            // Sends the fixed text "error:" with the throwable, at level 6.
            LoggerFactory.dispatcher.error(tag, desc);
        }
    }

    public static void logDebug(String tag, String msg, Object... args) {
        if (!PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, 18155, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            // Uses the dispatcher's debug level 3.
            LoggerFactory.dispatcher.debug(tag, msg, args);
        }
    }

    public static void logInfo(String tag, String msg, Object... args) {
        if (!PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, 18153, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            // Uses the dispatcher's info level 4.
            LoggerFactory.dispatcher.info(tag, msg, args);
        }
    }

    public static void logWarn(String tag, String msg, Object... args) {
        if (!PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, 18157, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            // Warnings use level 5.
            LoggerFactory.dispatcher.warn(tag, msg, args);
        }
    }
}
