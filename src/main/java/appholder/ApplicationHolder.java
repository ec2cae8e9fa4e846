/*
 * Wraps a ProxyApplication in a final field and exposes a volatile static instance slot plus a
 * shared Lock object. The code here never assigns instance, so whatever fills it must do so
 * elsewhere.
 */
package appholder;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.base.ProxyApplication;

/**
 * 应用程序单例
 */
public final class ApplicationHolder {

    public static volatile ApplicationHolder instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Lock lock = new Lock();

    public final ProxyApplication application;

    public ApplicationHolder(ProxyApplication proxyApplication) {
        this.application = proxyApplication;
    }

    public static final class Lock {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
