/*
 * Passes the page's whole JSON input to QiYuCustomServiceImpl.INSTANCE.invokeCustomService; the
 * activity goes unused and no reply is sent back to the page.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.qiyu.service.QiYuCustomServiceImpl;

import org.json.JSONException;
import org.json.JSONObject;

/*说明：
 * 唤起七鱼呼叫中心，与人工客服进行交互
 *
* */
public class openQiyuServiceAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ActionCallback returnCallback) throws JSONException {
        QiYuCustomServiceImpl.INSTANCE.invokeCustomService(input);
    }

}
