package app.trace2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.CopyOnWriteArrayList;

import app.cdn2.CdnHostRulesLoader;
import app.interceptor.InterceptorProvider;
import app.interceptor.InterceptorRegistry;

public final class TraceRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile because it is written after construction and read on request threads.
     */
    public volatile CdnHostRulesLoader rulesLoader;

    public static final class TraceRegistryHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public static final TraceRegistry INSTANCE = new TraceRegistry();
    }

    public TraceRegistry() {
        InterceptorRegistry registry = InterceptorRegistry.INSTANCE;
        // A new listener is made on each construction; contains only skips it if the listener
        // defines equality, and the holder builds the registry once.
        TraceListener listener = new TraceListener();
        CopyOnWriteArrayList<InterceptorProvider> providers = registry.providers;
        // 注册监听器，已注册则跳过
        if (PatchProxy.proxy(new Object[]{listener}, registry, InterceptorRegistry.changeQuickRedirect, false, 18346,
                new Class[]{InterceptorProvider.class}, void.class).isSupported || providers.contains(listener)) {
            return;
        }
        // Copy-on-write list, so adding is safe while other threads iterate the providers.
        providers.add(listener);
    }

}
