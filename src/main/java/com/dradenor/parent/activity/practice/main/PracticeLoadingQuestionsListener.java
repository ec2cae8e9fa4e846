/*
 * Response listener for PracticeLoadingActivity's question request. It casts the reply to
 * ParentarithPracticeQuestions, pulls questionList, shushiList and knowledgeList, and passes them
 * with the stored request type to dispatchQuestions.
 */
package com.dradenor.parent.activity.practice.main;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeQuestions;

import java.util.List;

public final class PracticeLoadingQuestionsListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeLoadingActivity activity;
    /**
     * Set at construction and forwarded as is to dispatchQuestions.
     */
    public final int requestType;

    public PracticeLoadingQuestionsListener(PracticeLoadingActivity practiceLoadingActivity, int i2) {
        this.activity = practiceLoadingActivity;
        this.requestType = i2;
    }

    @Override
    public final void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 22964, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ParentarithPracticeQuestions parentarithPracticeQuestions = (ParentarithPracticeQuestions) obj;
        // Two patch checks guard the call, first on the raw object and then on the typed reply.
        if (PatchProxy.proxy(new Object[]{parentarithPracticeQuestions}, this, changeQuickRedirect, false, 22963, new Class[]{ParentarithPracticeQuestions.class}, Void.TYPE).isSupported) {
            return;
        }
        List list = null;
        // Each list is null when the reply is null, and dispatchQuestions then gets nulls rather
        // than an exception here.
        List list2 = parentarithPracticeQuestions != null ? parentarithPracticeQuestions.questionList : null;
        List list3 = parentarithPracticeQuestions != null ? parentarithPracticeQuestions.shushiList : null;
        if (parentarithPracticeQuestions != null) {
            list = parentarithPracticeQuestions.knowledgeList;
        }
        PracticeLoadingActivity.dispatchQuestions(this.activity, list2, list3, list, this.requestType);
    }
}
