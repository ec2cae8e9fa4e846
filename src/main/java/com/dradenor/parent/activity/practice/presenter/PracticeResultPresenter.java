/*
 * Sends the two network calls of a practice result page, clearing redone mistakes and recording a
 * finished exercise, and routes each reply or error to the attached view. Each call keeps its
 * in-flight request in its own field, so clearView can reach it later. clearView runs the base
 * cleanup, then cancels both requests and sets both fields to null. Every callback checks view for
 * null, because the view may be gone by the time a reply comes back.
 */
package com.dradenor.parent.activity.practice.presenter;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.base.mvp.BasePresenter;
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeClearmistake;
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeRecordexercise;

import practice.callback.ApiCallback;

public final class PracticeResultPresenter extends BasePresenter<ApiCallback> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handle of the latest recordExercise post; cancelled and cleared by clearView.
     */
    public Request<?> answerRequest;
    /**
     * Handle of the latest clearMistake post; cancelled and cleared by clearView.
     */
    public Request<?> resultRequest;

    /**
     * Clears the mistakes (question ids wids, comma separated) that a redo answered right; the
     * reply or error goes to the view.
     */
    public final void clearMistake(Context context, String wids, String source) {
        // Stored as soon as the post is created so clearView can cancel it. A second call
        // overwrites the field, and only the newest request stays reachable.
        resultRequest = NetRequest.post(context, ParentarithPracticeClearmistake.Input.buildInput(wids, source),
                new NetRequest.ResponseListener<ParentarithPracticeClearmistake>() {
                    @Override
                    public void onResponse(ParentarithPracticeClearmistake response) {
                        // Delivery is skipped when no view is attached.
                        if (view != null) {
                            view.onClearMistakeSuccess(response);
                        }
                    }
                }, new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (view != null) {
                            // Failures here go to onLoadError. recordExercise sends its failures
                            // to onSubmitError instead.
                            view.onLoadError(error);
                        }
                    }
                });
    }

    /**
     * Records a finished exercise: the answers, the vertical-calculation and knowledge results (all
     * encoded JSON), whether knowledge questions were answered, and the time it took (ms).
     */
    public final void recordExercise(Context context, String sectionId, String exerciseResult, String exerciseType,
                                     long timeCostMs, String isHandWrite, String shushiResult, String knowledgeResult,
                                     long typeArithBookReport, long typeArithBookReportId, int moduleFrom) {
        // timeCostMs is sent twice. One copy is whole seconds as a string, made by integer
        // division: 65400 ms gives "65". The other copy is the raw milliseconds.
        answerRequest = NetRequest.post(context, ParentarithPracticeRecordexercise.Input.buildInput(sectionId, exerciseResult,
                        exerciseType, String.valueOf(timeCostMs / 1000), isHandWrite, shushiResult, knowledgeResult,
                        typeArithBookReport, typeArithBookReportId, timeCostMs, moduleFrom),
                new NetRequest.ResponseListener<ParentarithPracticeRecordexercise>() {
                    @Override
                    public void onResponse(ParentarithPracticeRecordexercise response) {
                        if (view != null) {
                            view.onRecordExerciseSuccess(response);
                        }
                    }
                }, new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (view != null) {
                            // Submission failures use onSubmitError, not the onLoadError used by
                            // clearMistake.
                            view.onSubmitError(error);
                        }
                    }
                });
    }

    @Override
    public void clearView() {
        // If the redirect hook handles the call, the body is skipped: no base cleanup and no
        // cancellation.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base cleanup runs first. Then each request is cancelled only if it exists, because
        // either call may never have been made, and its field is nulled.
        super.clearView();
        Request<?> request = this.resultRequest;
        if (request != null) {
            request.cancel();
        }
        this.resultRequest = null;
        Request<?> answer = this.answerRequest;
        if (answer != null) {
            answer.cancel();
        }
        this.answerRequest = null;
    }
}
