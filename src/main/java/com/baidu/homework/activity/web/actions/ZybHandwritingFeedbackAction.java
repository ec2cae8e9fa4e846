/*
 * Opens a handwriting feedback dialog when a web page calls this action, and sends the dialog's
 * result back to that page. onAction reads five text fields from the page's JSON params and builds
 * a new dialog helper bound to the activity. It keeps that helper in the field and shows the
 * dialog. When the dialog reports a result, onFeedbackResult passes that JSON to the page callback
 * and then shows a toast. Each method first asks PatchProxy whether a loaded patch handles the
 * call, and returns early if so.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.homework.handwriting.utils.FeedBackDialogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.toast.ToastUtils;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "app_zyb_HandwritingFeedback")
public final class ZybHandwritingFeedbackAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the helper from the latest onAction call; each call replaces it.
     */
    private FeedBackDialogUtils feedBackDialogUtils;
    /**
     * Each of these five fields is a key that onAction reads from the page's params.
     */
    private final String title = "title";
    private final String leftBtn = "leftBtn";
    private final String rightBtn = "rightBtn";
    private final String from = "from";
    private final String serveset = "serveset";

    public final FeedBackDialogUtils getFeedBackDialogUtils() {
        return this.feedBackDialogUtils;
    }

    public final void setFeedBackDialogUtils(FeedBackDialogUtils feedBackDialogUtils) {
        this.feedBackDialogUtils = feedBackDialogUtils;
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback returnCallback) throws JSONException {
        // Hotfix hook: a loaded patch may replace this method
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 120,
                new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, void.class).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(returnCallback, "returnCallback");
        // optString returns an empty string for a missing key, so absent fields reach the dialog
        // as "" rather than null.
        String titleText = params.optString(title);
        String leftBtnText = params.optString(leftBtn);
        String rightBtnText = params.optString(rightBtn);
        String fromValue = params.optString(from);
        String servesetValue = params.optString(serveset);
        FeedBackDialogUtils dialogUtils = new FeedBackDialogUtils((Context) activity);
        this.feedBackDialogUtils = dialogUtils;
        if (dialogUtils != null) {
            // The lambda captures returnCallback, so each dialog answers the page call that opened
            // it.
            dialogUtils.showFeedbackDialog(titleText, leftBtnText, rightBtnText, fromValue, servesetValue,
                    result -> onFeedbackResult(returnCallback, result));
        }
    }

    /** Passes the feedback result back to the page and shows a thank-you toast. */
    private static void onFeedbackResult(HybridWebView.JsCallback returnCallback, JSONObject result) {
        // Receiver is null and the static flag is true because this method is static; 121 sets
        // this hook apart from onAction's 120.
        if (PatchProxy.proxy(new Object[]{returnCallback, result}, null, changeQuickRedirect, true, 121,
                new Class[]{HybridWebView.JsCallback.class, JSONObject.class}, void.class).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(returnCallback, "$returnCallback");
        // The result JSON goes to the page unchanged, before the toast appears.
        returnCallback.call(result);
        ToastUtils.showText("\u611f\u8c22\u60a8\u7684\u53cd\u9988");
    }
}
