/*
 * Writes each dispatched message to Android logcat at the given priority, and appends the
 * throwable's stack trace after " Desc: " when one is present.
 */
package app.log;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LogcatAppender extends LogAppender {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // app.log.LogAppender
    public final void write(int level, String tag, String msg, Throwable desc) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(level), tag, msg, desc}, this, changeQuickRedirect, false, 18142, new Class[]{Integer.TYPE, String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            // The levels 2 to 6 used by the dispatcher match Log.VERBOSE through Log.ERROR.
            Log.println(level, tag, desc != null ? msg + " Desc: " + Log.getStackTraceString(desc) : msg);
        }
    }
}
