/*
 * Plays a ReadyGoView animation on top of the calling activity. onAction adds the view to the
 * activity's content root and attaches a ReadyGoCompleteListener holding the view and the page's
 * callback, then starts the animation. The public static helpers act only on the view passed in:
 * one posts the view's dismissal and reports {"state":1} to a callback, the other dismisses it at
 * once. Each helper delegates to a private body guarded by PatchProxy.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import readygo.ReadyGoCompleteListener;

import app.prefs.GuideViewHelper;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.widget.ReadyGoView;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "app_ks_startReadyGoAnim")
public final class StartReadyGoAnimAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public entry that only forwards to the patchable body.
     */
    public static void playReadyGoAnim(ReadyGoView readyGoView, HybridWebView.JsCallback jsCallback) {
        playReadyGoAnimBody(readyGoView, jsCallback);
    }

    /**
     * Public entry that only forwards to the patchable body.
     */
    public static void dismissReadyGo(ReadyGoView readyGoView) {
        dismissReadyGoBody(readyGoView);
    }

    /**
     * Removal itself is done by GuideViewHelper.dismiss.
     */
    private static final void dismissReadyGoBody(ReadyGoView readyGoView) {
        if (PatchProxy.proxy(new Object[]{readyGoView}, null, changeQuickRedirect, true, 27024, new Class[]{ReadyGoView.class}, Void.TYPE).isSupported) {
            return;
        }
        GuideViewHelper.dismiss(readyGoView);
    }

    private static final void playReadyGoAnimBody(ReadyGoView readyGoView, HybridWebView.JsCallback jsCallback) {
        // Static method, so the target passed is null and the static flag is true.
        if (PatchProxy.proxy(new Object[]{readyGoView, jsCallback}, null, changeQuickRedirect, true, 27025, new Class[]{ReadyGoView.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posting defers taking the overlay away until the view's message queue runs it, after the
        // current layout pass.
        readyGoView.post(() -> dismissReadyGo(readyGoView));
        // The page receives {"state":1} right after the dismissal is queued, before it has run.
        JSONObject result = new JSONObject();
        try {
            result.put("state", 1);
        } catch (JSONException e) {
            // Rethrown unchecked so the method keeps a signature without checked exceptions.
            throw sneakyThrow(e);
        }
        // A null callback just means nothing is reported.
        if (jsCallback != null) {
            jsCallback.call(result);
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.JsCallback returnCallback) {
        // Continues only when no patch took over and an activity exists.
        if (!PatchProxy.proxy(new Object[]{activity, data, returnCallback}, this, changeQuickRedirect, false, 27023, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported && activity != null) {
            ReadyGoView v = new ReadyGoView(activity);
            // android.R.id.content is the root that holds the activity's layout, so the overlay
            // covers it.
            View content = activity.findViewById(android.R.id.content);
            // The listener is attached before the view is added and started, so it is in place
            // when the animation runs.
            v.setMOnReadyGoCompleteListener(new ReadyGoCompleteListener(v, returnCallback));
            // If the content root is not a ViewGroup, the view is never added or started and
            // returnCallback is not used here.
            if (content instanceof ViewGroup) {
                ((ViewGroup) content).addView(v);
                v.startReadyGo();
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so the original throwable propagates. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
