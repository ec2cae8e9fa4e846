/*
 * Tells the page whether the app with the package name in the literal below is installed.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/*说明：
 * 询问用户是否安装了对应的APP
 *
 * 返回参数：
 * res (0:未安装,1:安装)
 *
* */
public class isYiKeAppInstalledAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ActionCallback returnCallback) {
        // The check runs even when there is no callback to receive the answer.
        boolean b = AppUtils.isAppInstalled(activity, "com.syronix.airclass");
        if (returnCallback != null) {
            JSONObject returnJson = new JSONObject();
            try {
                int val = b ? 1 : 0;
                returnJson.put("res", val);
                // The reply is sent as a JSON string, for example {"res":1}, rather than as a
                // JSONObject.
                returnCallback.call(returnJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
