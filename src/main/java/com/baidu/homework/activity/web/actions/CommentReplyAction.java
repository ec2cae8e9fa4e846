/*
 * Web action that opens an input dialog for replying to a comment, prefilled with the atNickname
 * parameter, and sends the entered text back to the page.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.live.lesson.teachermsg.InputDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentReplyAction extends WebAction {
    @Override
    public void onAction(final Activity activity, JSONObject params, final HybridWebView.ActionCallback returnCallback) throws JSONException {
        String atNickname = params.optString("atNickname");
        InputDialog.create(new InputDialog.InputCallback() {
            @Override
            public void onInput(String input) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("data", input);
                    // The answer is the JSON text of an object such as {"data":"hi"}, passed as a
                    // string rather than as a JSONObject.
                    returnCallback.call(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDismiss(String input) {

            }
        }, activity, "", TextUtils.isEmpty(atNickname) ? "" : atNickname).show();
    }
}
