/*
 * Records the "tid" and "answerJson" strings a page sends, and exposes them through getters and
 * setters. Both fields start as "".
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.search.FuseDetailQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class CollectWrongDidSelectAnswer extends WebAction {
    public static final Companion Companion = new Companion();
    public static final String RESULT_ANSWERJSON = "answerJson";
    public static final String RESULT_ANSWER_TID = "tid";
    private String answerJson = "";
    private String answerTid = "";
    private HybridWebView.ActionCallback mCallBack;

    public final String getAnswerJson() {
        return this.answerJson;
    }

    public final void setAnswerJson(String str) {
        this.answerJson = str;
    }

    public final String getAnswerTid() {
        return this.answerTid;
    }

    public final void setAnswerTid(String str) {
        this.answerTid = str;
    }

    public final HybridWebView.ActionCallback getMCallBack() {
        return this.mCallBack;
    }

    public final void setMCallBack(HybridWebView.ActionCallback actionCallback) {
        this.mCallBack = actionCallback;
    }

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ActionCallback actionCallback) throws JSONException {
        if (jSONObject != null) {
            String string = jSONObject.getString("tid");
            this.answerTid = string;
            String string2 = jSONObject.getString("answerJson");
            this.answerJson = string2;
        }
    }

    public final void callBackData(FuseDetailQueue.DetailResult detailResult) {
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
