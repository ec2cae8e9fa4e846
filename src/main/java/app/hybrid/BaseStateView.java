/*
 * Base for hybrid page parts. setConfig copies the activity, web view and hybrid params out of the
 * given config into fields that subclasses use. init does nothing by default.
 */
package app.hybrid;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;

public abstract class BaseStateView implements HybridLifecycle {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Activity activity;
    public web.Callback2 config;
    public CacheHybridWebView webView;
    public app.uri.HybridParams pageDelegate;

    @Override
    public void init() {
    }

    @Override
    public void setConfig(web.Callback2 config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 9686, new Class[]{web.Callback2.class}, Void.TYPE).isSupported) {
            return;
        }
        // config must be non-null; its fields are copied once, so later reassignments inside
        // config are not seen here.
        this.config = config;
        this.pageDelegate = config.hybridParams;
        this.activity = config.activity;
        this.webView = config.webView;
    }
}
