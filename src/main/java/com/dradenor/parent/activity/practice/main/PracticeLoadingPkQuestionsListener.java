/*
 * Response listener for PracticeLoadingActivity's PK question request. It casts the reply to
 * ParentarithPracticePkQuestions, takes its questionList, shushiList and knowledgeList, and hands
 * them with the stored request type to dispatchQuestions.
 */
package com.dradenor.parent.activity.practice.main;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.ParentarithPracticePkQuestions;

import java.util.List;

public final class PracticeLoadingPkQuestionsListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeLoadingActivity activity;
    /**
     * Passed unchanged to dispatchQuestions with every reply.
     */
    public final int requestType;

    public PracticeLoadingPkQuestionsListener(PracticeLoadingActivity practiceLoadingActivity, int i2) {
        this.activity = practiceLoadingActivity;
        this.requestType = i2;
    }

    @Override
    public final void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 22961, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ParentarithPracticePkQuestions parentarithPracticePkQuestions = (ParentarithPracticePkQuestions) obj;
        // A second patch check follows on the typed reply, so a patch can claim either the raw or
        // the typed call.
        if (PatchProxy.proxy(new Object[]{parentarithPracticePkQuestions}, this, changeQuickRedirect, false, 22960, new Class[]{ParentarithPracticePkQuestions.class}, Void.TYPE).isSupported) {
            return;
        }
        List list = null;
        // A null reply yields three null lists, so dispatchQuestions receives nulls instead of
        // this method throwing.
        List list2 = parentarithPracticePkQuestions != null ? parentarithPracticePkQuestions.questionList : null;
        List list3 = parentarithPracticePkQuestions != null ? parentarithPracticePkQuestions.shushiList : null;
        if (parentarithPracticePkQuestions != null) {
            list = parentarithPracticePkQuestions.knowledgeList;
        }
        PracticeLoadingActivity.dispatchQuestions(this.activity, list2, list3, list, this.requestType);
    }
}
