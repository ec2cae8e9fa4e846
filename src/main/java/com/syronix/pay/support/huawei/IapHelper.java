/*
 * Launches platform screens for in-app purchase flows. startResolution takes the Status of a
 * failed call and starts its resolution activity, so the result comes back to the caller's
 * onActivityResult under requestCode. showSubscription opens the subscription management page with
 * a view intent that carries package, app id and product id as query parameters. Failures are
 * logged, never thrown.
 */
package com.syronix.pay.support.huawei;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hms.support.api.client.Status;
import com.syronix.pay.log.PayLogger;

/**
 * 工具类

 */
 public class IapHelper {
    public static void startResolution(Activity activity, Status status, int requestCode) {
        // A null status is logged and nothing starts.
        if (status == null) {
            PayLogger.logError("startResolutionForResult fail,status is null");
            return;
        }
        // Only a status that carries a resolution can be started; otherwise the failure is just
        // logged.
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(activity, requestCode);
            } catch (IntentSender.SendIntentException e) {
               PayLogger.logError("startResolutionForResult fail,"+ e.getMessage());
            }
        } else {
            PayLogger.logError("startResolutionForResult fail,intent is null");
        }
    }

    /**
     * 打开订阅管理页面
     *
     * @param activity    启动该页面的Activity
     * @param packageName 包名
     * @param appID       应用APPID
     * @param productId   商品ID
     */
    public static void showSubscription(Activity activity, String packageName, String appID, String productId) {
		if (activity == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appID)) {
			PayLogger.logError("showSubscription, param error");
			return;
		}
		// A missing product id becomes an empty sku value, so the query still holds the sku key.
		if (TextUtils.isEmpty(productId)) {
			productId = "";
		}
        String url = "pay://com.huawei.hwid.external/subscriptions";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Parameters are appended in the order package, appid, sku, and Uri.Builder encodes each
        // value.
        Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("package", packageName).appendQueryParameter("appid",
            appID).appendQueryParameter("sku", productId).build();
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
