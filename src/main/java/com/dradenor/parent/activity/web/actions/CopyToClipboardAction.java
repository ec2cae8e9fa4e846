/*
 * Handles the page's copyToClipboard call by copying the param's content string to the clipboard
 * and, when a hint is given, showing that hint as a toast. The page is never answered through the
 * callback.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.utils.ClipboardUtils;
import com.dradenor.parent.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 复制内容到剪切板
 *
 */
@FeAction(name = "copyToClipboard")
public class CopyToClipboardAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param,
                         HybridWebView.JsCallback returnCallback) throws JSONException {
        // When PatchProxy reports that a patch supports this call, the patch handles it and the
        // body below is skipped; each action's onAction here starts with this same check.
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 26666, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String content = param.optString("content");
        // optString yields an empty string for an absent key, so a missing or empty content copies
        // nothing and shows no toast.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        String hint = param.optString("hint");
        try {
            ClipboardUtils.copyText("content", content);

            // The copy has already happened by this point, so an empty hint only skips the toast.
            if (TextUtils.isEmpty(hint)) {
                return;
            }
            ToastUtils.showToastWithContext(hint, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
