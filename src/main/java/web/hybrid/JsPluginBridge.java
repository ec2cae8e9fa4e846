/*
 * Hands JavaScript calls from the fragment's web view to HybridPluginManager as JSPluginCall
 * objects.
 */
package web.hybrid;

import androidx.annotation.NonNull;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.hybrid.plugin.HybridPluginManager;
import com.syronix.hybrid.plugin.call.JSPluginCall;
import com.syronix.page.fragment.BaseCacheHybridFragment;

import org.json.JSONObject;

public final class JsPluginBridge implements HybridWebView.PluginActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BaseCacheHybridFragment fragment;

    public JsPluginBridge(BaseCacheHybridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleJsCall(@NonNull String action, @NonNull JSONObject data,
                                      @NonNull HybridWebView.JsCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action, data, callback}, this, changeQuickRedirect, false, 9625, new Class[]{String.class, JSONObject.class, HybridWebView.JsCallback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // The call bundles the action name, its JSON data, the JS callback, the fragment's web
        // view and the fragment. The method returns true exactly when invokeAction yields a
        // non-null result; no other check on the action is made here.
        HybridPluginManager pm = HybridPluginManager.getInstance();
        return pm.invokeAction(JSPluginCall.build(action, data, callback, fragment.webView, fragment)) != null;
    }
}
