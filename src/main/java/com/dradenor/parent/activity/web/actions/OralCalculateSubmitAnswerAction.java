/*
 * Handles a call from the hybrid web page that submits an oral-calculation answer. It reads the
 * answer array, a correctness flag and a question index from the JSON payload and passes them to
 * the hosting practice screen. The return callback is never invoked.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.practice.main.PracticeMainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OralCalculateSubmitAnswerAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        JSONArray answerArray = jsonObject.optJSONArray("answer");
        // A missing "correct" key is read as 0.
        int result = jsonObject.optInt("correct", 0);
        // A missing answer array becomes an empty string rather than null, so the activity always
        // receives a non-null answer.
        String answers = answerArray == null ? "" : answerArray.toString();
        // Unlike the opt reads above, getInt throws JSONException when "index" is absent or not
        // numeric, which aborts the submission.
        notifySubmitAnswer(activity, answers, result, jsonObject.getInt("index"));
    }

    private void notifySubmitAnswer(Activity activity, String answer, int result, int index) {
        // If the action runs in any other activity, the submission is dropped without notice. The
        // trailing arguments are always the fixed values false, 0, "" and 0.
        if (activity instanceof PracticeMainActivity) {
            ((PracticeMainActivity) activity).onAnswerSubmit(answer, result, index, false, 0, "", 0);
        }
    }

}
