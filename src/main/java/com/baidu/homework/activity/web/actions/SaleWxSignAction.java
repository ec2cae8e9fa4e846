/*
 * Opens a signing URL from the page inside WeChat by sending an OpenWebview request through the
 * WeChat Open SDK. The page hears back only when the request cannot be sent: 3 for null input, 1
 * when WeChat is not installed, 2 when the installed client's API level is too low. When the
 * request is sent, nothing is returned to the page.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleWxSignAction extends WebAction {
    private static final String INPUT_PAY_URL = "saleSignUrl";

    /**
     * Codes placed in the "status" field of the reply; a successful send has no code.
     */
    private static final int STATUS_WX_OLD = 2;
    private static final int STATUS_IS_NOT_UNSTALL = 1;
    private static final int STATUS_PARAMS_ERROR = 3;

    @Override
    public void onAction(final Activity activity, JSONObject input, final HybridWebView.ActionCallback returnCallback) throws JSONException {
        if (input == null) {
            JSONObject obj = new JSONObject();
            obj.put("status", STATUS_PARAMS_ERROR);
            returnCallback.call(obj);
            return;
        }
        // A missing saleSignUrl becomes "" and is still put into the request.
        String signUrl = input.optString(INPUT_PAY_URL);
        OpenWebview.Req req = new OpenWebview.Req();
        req.url = signUrl;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER");
        if (!api.isWXAppInstalled()) {
            JSONObject obj = new JSONObject();
            obj.put("status", STATUS_IS_NOT_UNSTALL);
            returnCallback.call(obj);
            return;
        }
        // The installed client's supported API level is compared with a fixed minimum; below it
        // the request is not sent.
        if (api.getWXAppSupportAPI() < 0x22000001) { //低版本
            JSONObject obj = new JSONObject();
            obj.put("status", STATUS_WX_OLD);
            returnCallback.call(obj);
            return;
        }
        api.sendReq(req);
    }

}
