/*
 * Turns swipe-to-go-back on or off for a hosting TitleActivity; other activities ignore the
 * request.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.base.TitleActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开启或者关闭右滑返回功能
 */

public class saleChangeBackGestureStatusAction extends WebAction {
    private final String toStatus = "toStatus";

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ActionCallback returnCallback) throws JSONException {
        if(activity instanceof TitleActivity) {
            // toStatus 1 enables the gesture and any other number disables it. getInt throws
            // JSONException out of onAction when the key is missing or cannot be read as an int.
            boolean status = input.getInt(toStatus)==1?true:false;
            ((TitleActivity) activity).setSwipeBackEnable(status);
        }
    }
}
