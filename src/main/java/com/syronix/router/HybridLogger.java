/*
 * Static logging front end that writes through one Logger2 created with the HYBRID_SDK tag. log
 * and debug write at info level, while info and both error methods write at error level. debug,
 * info and the throwable form of error can be redirected by PatchProxy, which then skips the
 * write.
 */
package com.syronix.router;

import app.log.Logger2;
import app.log.LoggerFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HybridLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger2 logger = LoggerFactory.createLogger("HYBRID_SDK");


    /**
     * Same output as debug, but with no patch guard.
     */
    public static void log(String format, Object... args) {
        logger.logInfo(format, args);
    }

    public static void debug(String format, Object... args) {
        if (PatchProxy.proxy(new Object[]{format, args}, null, changeQuickRedirect, true, 10172, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logInfo(format, args);

    }

    public static void info(String format, Object... args) {
        if (PatchProxy.proxy(new Object[]{format, args}, null, changeQuickRedirect, true, 10174, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logError(format, args);
    }


    public static void error(String format, Object... args) {
        logger.logError(format, args);
    }

    public static void error(Throwable e, String format, Object... args) {
        if (PatchProxy.proxy(new Object[]{e, format, args}, null, changeQuickRedirect, true, 10175, new Class[]{Throwable.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        logger.logError(e, format, args);
    }


}
