package app.trace2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.CopyOnWriteArrayList;

import com.dradenor.net.cdn.config.CdnConfig;
import com.dradenor.net.cdn.loader.DiskCdnRulesLoader;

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

    /**
     * The CDN host switch's start: with the config enabled, its rules loader is kept (so every client built
     * after this gets the fallback interceptor) and is given the rules kept on disk, then those fetched from the
     * config's domain-list URL when the kept ones are missing or stale. A disabled config switches nothing.
     */
    public void setConfig(CdnConfig config) {
        if (!config.enable()) {
            return;
        }
        CdnHostRulesLoader loader = new CdnHostRulesLoader(config);
        this.rulesLoader = loader;
        new DiskCdnRulesLoader(config).load(loader);
    }

}
