/*
 * Tells the hosting PracticeMainActivity that the user moved to the next question, passing the
 * page's playName and a fixed 0 as the first argument. Other hosts and the callback are ignored,
 * and an absent playName is sent as an empty string.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.practice.main.PracticeMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OralUserClickNextQuestionAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject object, HybridWebView.ActionCallback callback) throws JSONException {
        String playName = object.optString("playName");
        if (activity instanceof PracticeMainActivity) {
            ((PracticeMainActivity) activity).onNextQuestionSubmit(0, playName);
        }
    }
}
