/*
 * Passes practice question data from native code to the web page, whichever side is ready first.
 * If the page calls onAction before setData has supplied questions, the activity, request and
 * callback are stored. A later setData stores the questions and section id and answers the waiting
 * request. If the data is already present, onAction replies at once. Both paths build the reply
 * with PracticePageHelper.toQuestionSectionJson, so the page gets the same JSON shape either way.
 */
package com.dradenor.parent.activity.web.actions;

import app.task.Logger2;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.practice.main.PracticePageHelper;
import com.dradenor.parent.activity.practice.main.QuestionModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "OralPracticeProcedureGetDataAction")
public class OralPracticeProcedureGetDataAction extends WebAction {
    /**
     * Robust hot-patch hook. When a patch handles a method, PatchProxy.proxy reports isSupported
     * and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    Logger2 log = Logger2.getLogger("OralPracticeProcedureGetDataAction");

    /**
     * Null until setData runs with a list. Its nullness is what decides whether onAction replies
     * or waits.
     */
    private List<QuestionModel> questions;
    private String sectionId;

    /**
     * The pending request, kept only when onAction runs before the data arrives. A second early
     * onAction overwrites it.
     */
    private HybridWebView.JsCallback callback;
    private Activity activity;
    private JSONObject params;

    @Override
    public void onAction(Activity activity, final JSONObject obj, final HybridWebView.JsCallback jsCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, obj, jsCallback}, this, changeQuickRedirect, false, 26874, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list means setData has not run yet or was given null, so the reply is held back
        // rather than sent empty.
        if (questions == null) {
            log.debug("no data received, wait for data");
            this.params = obj;
            this.callback = jsCallback;
            this.activity = activity;
            return;
        }

        JSONObject result = PracticePageHelper.toQuestionSectionJson(sectionId, questions);
        log.debug("result=" + result);
        jsCallback.call(result);
    }

    public void setData(List<QuestionModel> questions, String sectionId) {
        if (PatchProxy.proxy(new Object[]{questions, sectionId}, this, changeQuickRedirect, false, 26873, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.questions = questions;
        this.sectionId = sectionId;

        log.debug("setting data");

        // All three pending fields are set only if onAction ran first. The stored callback is not
        // cleared, so each further setData call answers the same callback again with the new data.
        if (questions != null && activity != null && params != null && callback != null) {
            log.debug("feed fe data");
            JSONObject result = PracticePageHelper.toQuestionSectionJson(sectionId, questions);
            callback.call(result);
        }
    }
}
