/*
 * Serves practice knowledge data to a web page, whichever arrives first: the page's request or the
 * native data. If onAction runs before setData, it stores the activity, callback and params and
 * returns. setData then converts the questions with PracticeHelper and answers the stored
 * callback. If the data is already set, onAction answers at once.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.practice.main.KnowledgeModel;
import com.dradenor.parent.activity.practice.main.PracticeHelper;

import java.util.List;

import org.json.JSONObject;

public final class PracticeKnowledgeGetDataAction
extends WebAction {
    private List<KnowledgeModel> questions;
    private Activity activity;
    private HybridWebView.ActionCallback callback;
    private JSONObject params;
    private String sectionId = "";
    private Logger log = Logger.getLogger("PracticeKnowledgeGetDataAction");

    public final Logger getLog() {
        return this.log;
    }

    public final void setLog(Logger logger) {
        this.log = logger;
    }

    /**
     * Each call replaces the data. The stored callback is never cleared, so it is answered again
     * on every later setData.
     */
    public final void setData(List<KnowledgeModel> questions, String sectionId) {
        this.questions = questions;
        this.sectionId = sectionId;
        this.log.debug("setting data");
        if (this.activity != null && this.callback != null) {
            this.log.debug("feed fe data");
            JSONObject knowledgeJson = PracticeHelper.translateKnowledgeJson(questions, sectionId);
            HybridWebView.ActionCallback actionCallback = this.callback;
            if (actionCallback == null) return;
            actionCallback.call(knowledgeJson);
            return;
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        // A null activity or callback ends the request with nothing stored, so a later setData has
        // no one to answer.
        if (activity == null) return;
        if (callback == null) {
            return;
        }
        // Only a null list counts as missing; an empty list is translated and sent.
        if (this.questions == null) {
            this.log.debug("no data received, wait for data");
            this.params = params;
            this.callback = callback;
            this.activity = activity;
            return;
        }
        callback.call(PracticeHelper.translateKnowledgeJson(this.questions, this.sectionId));
    }
}
