/*
 * Implements Logger2 by attaching a fixed tag to every call and handing it to the LogDispatcher
 * given at construction. Debug, info, warn and two of the error overloads call the dispatcher's
 * level methods. Verbose, the format-only error and the throwable-taking info instead run the
 * dispatcher's gate themselves: a dispatcher-side PatchProxy check, then isLoggable, then
 * dispatch. Each method first lets a patch on this class take over.
 */
package app.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TaggedLogger implements Logger2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When the logger is built by LoggerFactory, this is the shared dispatcher, so settings
     * changes apply to every such logger.
     */
    public final LogDispatcher dispatcher;
    public final String tag;

    public TaggedLogger(String tag2, LogDispatcher dispatcher2) {
        this.tag = tag2;
        this.dispatcher = dispatcher2;
    }

    @Override // app.log.Logger2
    public final void logVerbose(String format, Object... args) {
        if (!PatchProxy.proxy(new Object[]{format, args}, this, changeQuickRedirect, false, 18093, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            // Verbose uses level 2, below debug's 3, so it passes only when minLevel is 2 or
            // lower.
            if (!PatchProxy.proxy(new Object[]{this.tag, format, args}, this.dispatcher, LogDispatcher.changeQuickRedirect, false, 18127, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported && this.dispatcher.isLoggable(2)) {
                this.dispatcher.dispatch(2, this.tag, format, null, args);
            }
        }
    }

    @Override // app.log.Logger2
    public final void logDebug(String format, Object... args) {
        if (!PatchProxy.proxy(new Object[]{format, args}, this, changeQuickRedirect, false, 18097, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            // The debug, info and warn calls delegate, so the level used is whatever the
            // dispatcher method picks: 3, 4 and 5.
            this.dispatcher.debug(this.tag, format, args);
        }
    }

    @Override // app.log.Logger2
    public final void logInfo(String format, Object... args) {
        if (!PatchProxy.proxy(new Object[]{format, args}, this, changeQuickRedirect, false, 18095, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            this.dispatcher.info(this.tag, format, args);
        }
    }

    @Override // app.log.Logger2
    public final void logWarn(String format, Object... args) {
        if (!PatchProxy.proxy(new Object[]{format, args}, this, changeQuickRedirect, false, 18099, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            this.dispatcher.warn(this.tag, format, args);
        }
    }

    @Override // app.log.Logger2
    public final void logError(String format, Object... args) {
        if (!PatchProxy.proxy(new Object[]{format, args}, this, changeQuickRedirect, false, 18102, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            // This error goes straight to dispatch at level 6 with a null throwable, so appenders
            // print the message alone.
            if (!PatchProxy.proxy(new Object[]{this.tag, format, args}, this.dispatcher, LogDispatcher.changeQuickRedirect, false, 18136, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported && this.dispatcher.isLoggable(6)) {
                this.dispatcher.dispatch(6, this.tag, format, null, args);
            }
        }
    }

    @Override // app.log.Logger2
    public final void logError(Throwable throwable, String format, Object... args) {
        if (!PatchProxy.proxy(new Object[]{throwable, format, args}, this, changeQuickRedirect, false, 18103, new Class[]{Throwable.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            // The dispatcher takes the tag and format before the throwable, so the arguments are
            // reordered here.
            this.dispatcher.error(this.tag, format, throwable, args);
        }
    }

    @Override // app.log.Logger2
    public final void logError(Throwable error) {
        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18104, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            // The message becomes the dispatcher's fixed "error:" text.
            this.dispatcher.error(this.tag, error);
        }
    }

    @Override // app.log.Logger2
    public final void logInfo(Throwable error, Object... args) {
        // This fixed text is the message for every call of this overload. Args are applied to it
        // only when non-empty, and since it has no format specifiers, extra args leave it
        // unchanged.
        String defaultMsg = "invalidate parameter : data";
        if (!PatchProxy.proxy(new Object[]{error, defaultMsg, args}, this, changeQuickRedirect, false, 18096, new Class[]{Throwable.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(new Object[]{this.tag, defaultMsg, error, args}, this.dispatcher, LogDispatcher.changeQuickRedirect, false, 18130, new Class[]{String.class, String.class, Throwable.class, Object[].class}, Void.TYPE).isSupported && this.dispatcher.isLoggable(4)) {
                // Level 4, the same level LogDispatcher.info uses.
                this.dispatcher.dispatch(4, this.tag, defaultMsg, error, args);
            }
        }
    }
}
