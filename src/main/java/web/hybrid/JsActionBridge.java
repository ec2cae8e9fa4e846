/*
 * Routes action calls from the fragment's HybridWebView to WebAction handlers. invokeAction looks
 * the action up through HybridActionManager, registers it on the web view, then runs it. Actions
 * derived from BaseHybridPageAction receive the fragment and its activity; others receive only the
 * context cast to Activity.
 */
package web.hybrid;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.syronix.action.base.BaseHybridPageAction;
import com.syronix.page.fragment.BaseCacheHybridFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsActionBridge implements HybridWebView.ActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BaseCacheHybridFragment fragment;

    public JsActionBridge(BaseCacheHybridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void invokeAction(@NonNull String action, @NonNull JSONObject data,
                                   @NonNull HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{action, data, callback}, this, changeQuickRedirect, false, 9626, new Class[]{String.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final WebAction webAction = HybridActionManager.getInstance().getWebAction(fragment.webView, action);
        // An unknown action name is ignored, and the JS callback is then never called.
        if (webAction != null) {
            // The action is registered before it runs and removed only when onAction throws
            // JSONException, so an action that completes stays registered on the web view.
            fragment.webView.putAction(webAction);
            try {
                if (webAction instanceof BaseHybridPageAction) {
                    ((BaseHybridPageAction) webAction).onAction(fragment, fragment.getActivity(), data, callback);
                } else {
                    // A context that is not an Activity throws ClassCastException, which the catch
                    // below does not handle.
                    webAction.onAction((Activity) fragment.getContext(), data, callback);
                }
            } catch (JSONException e) {
                fragment.webView.removeAction(webAction);
            }
        }
    }
}
