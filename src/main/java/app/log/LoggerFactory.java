/*
 * Owns the one process-wide LogDispatcher and builds TaggedLogger instances bound to it, so
 * loggers created here and LoggerFacade share its appenders and settings.
 */
package app.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LoggerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final LogDispatcher dispatcher = new LogDispatcher();

    public static Logger2 createLogger(String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 18144, new Class[]{String.class}, Logger2.class);
        if (result.isSupported) {
            return (Logger2) result.result;
        }
        // A new logger is created on each call; two calls with the same tag return separate
        // objects that share the dispatcher.
        return new TaggedLogger(tag, dispatcher);
    }
}
