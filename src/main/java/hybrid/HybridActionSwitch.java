package hybrid;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.web.WebActionManager;
import com.syronix.hybrid.plugin.HybridPluginManager;
import com.syronix.hybrid.plugin.call.JSPluginCall;
import com.syronix.widget.CacheHybridWebView;

/**
 * The switch of a hybrid page's web actions: with it on (1), the web view answers the page's
 * actions from the app's action tables (WebActionManager, and the plugin tables through
 * HybridPluginManager), except those the page registered on the view itself. Also where the
 * pages' base url comes from.
 */
public final class HybridActionSwitch {
    private HybridActionSwitch() {
    }

    public static String getBaseUrl() {
        return hybridconfig.HybridActionSwitch.getBaseUrl();
    }

    public static void applySwitch(final HybridWebView webView, int useSwitch) {
        if (webView == null || useSwitch != 1) {
            return;
        }
        webView.addPluginActionListener(new HybridWebView.PluginActionListener() {
            @Override
            public boolean handleJsCall(String action, org.json.JSONObject data, HybridWebView.JsCallback callback) {
                return HybridPluginManager.getInstance().invokeAction(JSPluginCall.build(action, data, callback, webView, null)) != null;
            }
        });
        webView.addActionListener(new HybridWebView.ActionListener() {
            @Override
            public void onAction(String action, org.json.JSONObject params, HybridWebView.ActionCallback callback) throws org.json.JSONException {
                if (webView instanceof CacheHybridWebView && ((CacheHybridWebView) webView).hasRegisteredAction(action)) {
                    return;
                }
                WebAction webAction = WebActionManager.getAction(action);
                if (webAction.isNeedOnActiviyResult) {
                    webView.putAction(webAction);
                }
                Context context = webView.getContext();
                webAction.onAction(context instanceof Activity ? (Activity) context : null, params, (HybridWebView.JsCallback) callback);
            }
        });
    }
}
