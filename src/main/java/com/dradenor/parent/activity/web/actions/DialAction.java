/*
 * Opens the phone dialer with the number from the page's dial call filled in, without placing the
 * call itself; the page gets no reply.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "dial")
public class DialAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param,
                         HybridWebView.JsCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 26761, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String phoneNumber = param.optString("phone");
        // An absent or empty phone value opens nothing.
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Every non-digit character is stripped, so "+1 (555) 010-2030" becomes "15550102030"
            // and the plus sign is lost.
            phoneNumber = phoneNumber.replaceAll("[^\\d]", "");
            try {
                // If the dialer cannot be started, for example because no app handles ACTION_DIAL,
                // the exception is ignored and nothing is reported to the page.
                activity.startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phoneNumber)));
            } catch (Exception e) {
                // ignored
            }
        }
    }
}
