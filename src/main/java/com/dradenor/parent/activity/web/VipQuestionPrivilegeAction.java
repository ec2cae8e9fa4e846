/*
 * Web action registered as vipPrivilege. It reads dialog texts, an icon list, a jump URL and
 * tracking data from the page's JSON and shows a VipPrivilegeDialog. When the dialog fires its
 * callback, the action hides the dialog, logs an analytics event carrying the tracking data, and
 * opens the jump URL in a ZybWebActivity for a result.
 */
package com.dradenor.parent.activity.web;

import android.app.Activity;

import analytics.Analytics;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.widget.VipPrivilegeDialog;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "vipPrivilege")
public class VipQuestionPrivilegeAction extends WebAction {
    /**
     * Request code passed to startActivityForResult, so the result of the page opened from the
     * dialog can be told apart from other results.
     */
    public static final int REQUEST_CODE_VIP = 1009;
    private static final String ACTION_TIPS = "tips";
    private static final String ACTION_TITLE = "title";
    private static final String ACTION_BTN_TXT = "btnTxt";
    private static final String ACTION_JUMP_URL = "jumpUrl";
    private static final String ACTION_ICON_LIST = "iconList";
    private static final String ACTION_ASK_USER_TEXT = "askUserNumText";// 咨询量
    private static final String ACTION_EXT_DATA = "extData";//拓展数据，用于埋点分析
    public static ChangeQuickRedirect changeQuickRedirect;
    private VipPrivilegeDialog vipPrivilege;

    @Override
    public void onAction(final Activity activity, JSONObject data, HybridWebView.JsCallback jsCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, jsCallback}, this, changeQuickRedirect, false, 26491, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // optString yields an empty string for any missing key, so absent fields reach the dialog
        // as empty text rather than null.
        String title = data.optString(ACTION_TITLE);
        String btn = data.optString(ACTION_BTN_TXT);
        String content = data.optString(ACTION_TIPS);
        final String jumpUrl = data.optString(ACTION_JUMP_URL);
        String iconlist = data.optString(ACTION_ICON_LIST);
        String textUser = data.optString(ACTION_ASK_USER_TEXT);
        final String extData = data.optString(ACTION_EXT_DATA);
        // Each call builds a fresh dialog and overwrites the field; dismissAndOpenWeb hides
        // whichever dialog the field holds when it runs.
        vipPrivilege = new VipPrivilegeDialog();

        vipPrivilege.alertDialog(activity, title, btn, content, iconlist, textUser);
        // The callback is attached after the dialog is shown, and the lambda captures this call's
        // extData, activity and jumpUrl.
        vipPrivilege.callback = () -> dismissAndOpenWeb(extData, activity, jumpUrl);
    }

    private void dismissAndOpenWeb(String extData, Activity activity, String jumpUrl) {
        if (PatchProxy.proxy(new Object[]{extData, activity, jumpUrl}, this, changeQuickRedirect, false, 26492, new Class[]{String.class, Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        vipPrivilege.hidden();

        // The tracking data is logged under the extData key exactly as the page sent it, possibly
        // empty.
        Analytics.logEvent("VIP_C8_1_2", "extData", extData);
        activity.startActivityForResult(ZybWebActivity.createIntent(activity, jumpUrl), REQUEST_CODE_VIP);
    }
}
