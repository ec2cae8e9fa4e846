/*
 * Bridges web-page actions to native handlers for a cached hybrid web view and, in capture mode,
 * passes the rendered page on to be saved as an image. onAction first offers the call to a static
 * patch slot on ShareHelper2. It then looks up the action name through HybridActionManager and
 * runs the matching WebAction with the stored activity. When type is 1 and that action was a
 * RenderFinishAction, ShareHelper2.captureDelayed receives the same web view, target file and
 * callback.
 */
package app.share;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.activity.web.actions.RenderFinishAction;

import callback.ResultCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionDispatcher implements HybridWebView.ActionListener {
    public final CacheHybridWebView webView;
    public final Activity activity;
    public final int type;
    public final File file;
    public final ResultCallback callback;

    public ActionDispatcher(CacheHybridWebView webView, Activity activity, int type, File file, ResultCallback callback) {
        this.webView = webView;
        this.activity = activity;
        this.type = type;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void onAction(String str, JSONObject jSONObject,
                         HybridWebView.ActionCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{this.webView, this.activity, new Integer(this.type), this.file, this.callback, str, jSONObject, jsCallback},
                null, ShareHelper2.changeQuickRedirect, true, 30753,
                new Class[]{CacheHybridWebView.class, Activity.class, Integer.TYPE, File.class, ResultCallback.class, String.class,
                        JSONObject.class, HybridWebView.ActionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null lookup means the page asked for an action name with no handler, so the call is
        // ignored and jsCallback is never answered.
        WebAction webAction = HybridActionManager.getInstance().getWebAction(this.webView, str);
        if (webAction != null) {
            try {
                webAction.onAction(this.activity, jSONObject, jsCallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Type 1 captures the page once it reports that rendering has finished.
            if (this.type == 1 && webAction instanceof RenderFinishAction) {
                ShareHelper2.captureDelayed(this.webView, this.file, this.callback);
            }
        }
    }
}
