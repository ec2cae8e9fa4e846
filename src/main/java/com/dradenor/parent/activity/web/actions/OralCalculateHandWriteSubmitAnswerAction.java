/*
 * Forwards a handwritten oral-calculation answer from the page to the hosting
 * PracticeMainActivity. It reads the answer, correctness, skip flag, time taken, play name,
 * confirm delay and question index, logs the raw payload, then calls onAnswerSubmit; other hosts
 * get nothing and the callback is unused.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.practice.main.PracticeMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OralCalculateHandWriteSubmitAnswerAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject object, HybridWebView.ActionCallback callback) throws JSONException {
        String answer = object.optString("answer");
        int correct = object.optInt("correct", 0);
        // Only the value 1 counts as a skip; an absent key or any other number means not skipped.
        boolean skip = object.optInt("skip", 0) == 1;
        // optDouble returns NaN when totalTime is absent, and casting NaN to int gives 0; a value
        // such as 12.7 is truncated to 12.
        int needTakes = (int) object.optDouble("totalTime");
        String playName = object.optString("playName");
        int showAnswerWaitTime = object.optInt("needDelayConfirm");

        // index is the one required field: getInt throws JSONException when it is absent or not a
        // number, so nothing is logged or forwarded.
        int index = object.getInt("index");
        Logger.getLogger("NewOralCalculateSubmitAnswer").debug(object.toString());
        notifySubmitAnswer(activity, answer == null ? "" : answer, correct, index, skip, needTakes, playName, showAnswerWaitTime);
    }

    private void notifySubmitAnswer(Activity activity, String answer, int correct, int index, boolean skip, int needTakes, String playName, int showAnswerWaitTime) {
        if (activity instanceof PracticeMainActivity) {
            ((PracticeMainActivity) activity).onAnswerSubmit(answer, correct, index, skip, needTakes, playName, showAnswerWaitTime);
        }
    }
}
