/*
 * Opens the system dialer with the number the page sends in "phoneNumber" filled in; the user
 * still has to place the call.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web拨打电话action
 */

public class SaleCallPhoneAction extends WebAction {

    @Override
    public void onAction(final Activity activity, JSONObject input, final HybridWebView.ActionCallback returnCallback) throws JSONException {
        // A missing activity or input ends the call without a reply.
        if (activity == null || input == null)
            return;

        // getString throws JSONException when the key is absent; it sits outside the try, so that
        // exception leaves onAction.
        String phoneNumber = input.getString("phoneNumber");
        // If no app can handle the dial intent, the failure from startActivity is caught and only
        // printed.
        try {
            Intent intent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, webView, requestCode, resultCode, data);
    }

}
