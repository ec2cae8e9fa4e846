/*
 * Adds a CdnFallbackInterceptor to an interceptor chain when the TraceRegistry singleton has a
 * rules loader, which setConfig stores only for an enabled CDN config.
 */
package app.trace2;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import app.cdn.CdnFallbackInterceptor;
import app.cdn2.CdnHostRulesLoader;
import app.interceptor.InterceptorProvider;

/**
 * 向拦截器链添加CDN回退拦截器
 */
public final class TraceListener implements InterceptorProvider {

    @Override
    public final void addInterceptors(ArrayList chain) {
        if (!PatchProxy.proxy(new Object[]{chain}, null, TraceRegistry.changeQuickRedirect, true, 18277, new Class[]{List.class},
                void.class).isSupported) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, TraceRegistry.changeQuickRedirect, true, 18276,
                    new Class[0], TraceRegistry.class);
            // The registry comes from the redirect when it is supported, and from the holder
            // singleton otherwise; a null loader leaves the chain unchanged.
            CdnHostRulesLoader loader = (result.isSupported ? (TraceRegistry) result.result : TraceRegistry.TraceRegistryHolder.INSTANCE).rulesLoader;
            if (loader != null) {
                chain.add(new CdnFallbackInterceptor(loader));
            }
        }
    }
}
