/*
 * Forwards a behavior event to QiYuCustomServiceImpl.INSTANCE.onBehavior with the hosting activity
 * and the page's title.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.qiyu.service.QiYuCustomServiceImpl;

import org.json.JSONException;
import org.json.JSONObject;

/*说明：
 * 这个action用来做客服相关的行为触发
 *
 * 输入参数：
 * title
 *
* */
public class recordUserBehaviorAction extends WebAction {


    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ActionCallback returnCallback) throws JSONException {
        // Null input and a missing title both give "", so onBehavior never receives a null title;
        // its third argument is always null.
        String title = input != null ? input.optString("title") : "";
        QiYuCustomServiceImpl.INSTANCE.onBehavior(activity, title, null);
    }

}
