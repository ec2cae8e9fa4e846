/*
 * Opens a web window in one of three ways. A dialog title or subtitle gives a window with a
 * back-confirmation dialog; a present "hideNav" gives a window without a title bar; anything else
 * gives a plain page. Only the last two start for result, and onActivityResult then answers the
 * stored callback with an empty JSON object. The dialog window is started without a result, so
 * that page is never answered.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreShowDialogAction;
import com.dradenor.parent.activity.web.ZybWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开某个窗口
 */
public class OpenWindowWebAction extends WebAction {

    public static final String INPUT_DIALOG_TITLE = "dialogTitle";
    public static final String INPUT_DIALOG_SUBTITLE = "dialogSubTitle";
    public static final String INPUT_DIALOG_LEFT_TEXT = "dialogLeftText";
    public static final String INPUT_DIALOG_RIGHT_TEXT = "dialogRightText";
    private static final String ACTION_OPEN_WINDOW_PARAM_URL = "url";
    private static final String ACTION_PARAM_HIDE_NAV = "hideNav";
    /**
     * Set by each onAction and never cleared, so the latest caller receives every later
     * REQUEST_CODE result.
     */
    private HybridWebView.ActionCallback callback;

    /**
     * Same value as in OpenLiveWindowAction; onActivityResult matches only the code.
     */
    private static final int REQUEST_CODE = 2233;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ActionCallback callback) throws JSONException {
        String url;
        // A missing "url" throws JSONException before the callback is stored.
        url = jsonObject.getString(ACTION_OPEN_WINDOW_PARAM_URL);
        this.callback = callback;

        String dialogTitle = jsonObject.optString(INPUT_DIALOG_TITLE);
        String dialogSubTitle = jsonObject.optString(INPUT_DIALOG_SUBTITLE);
        if (!TextUtils.isEmpty(dialogTitle) || !TextUtils.isEmpty(dialogSubTitle)) {
            CoreShowDialogAction.DialogBean dialogBean = new CoreShowDialogAction.DialogBean();
            dialogBean.title = dialogTitle;
            dialogBean.description = dialogSubTitle;
            // The left text becomes the dialog's negative button and the right text its positive
            // button.
            dialogBean.negative = jsonObject.optString(INPUT_DIALOG_LEFT_TEXT);
            dialogBean.positive = jsonObject.optString(INPUT_DIALOG_RIGHT_TEXT);
            Intent intent = ZybWebActivity.createBackDialogIntent(activity, url, dialogBean);
            activity.startActivity(intent);
        } else if (jsonObject.optInt(ACTION_PARAM_HIDE_NAV, 0) == 1 || jsonObject.has(ACTION_PARAM_HIDE_NAV)) {

            Intent intent = ZybWebActivity.createNoTitleBarIntent(activity, url);
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            Intent intent = ZybWebActivity.createIntent(activity, url);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }

    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored, so the page gets the same empty reply however the
        // window closed.
        super.onActivityResult(activity, webView, requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (callback != null) {
                callback.call(new JSONObject());
            }
        }
    }
}
