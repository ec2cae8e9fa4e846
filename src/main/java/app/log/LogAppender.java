package app.log;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class LogAppender {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void write(int level, String tag, String msg, Throwable desc);

    @Override
    public final boolean equals(@Nullable Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 18150, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An appender is equal only to itself, so list lookups such as remove match the
        // exact appender instance.
        return this == obj;
    }
}
