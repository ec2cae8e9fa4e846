/*
 * Dialog button handler that restarts a paused batch correction. On click it reads the loading
 * activity's session and, if that session is idle, launches a ContinuePendingCoroutine for it in
 * the session's own coroutine scope.
 */
package com.dradenor.calrevan.correct.v3.ui;

import android.content.DialogInterface;

import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.correct.v3.session.ContinuePendingCoroutine;
import com.dradenor.calrevan.correct.v3.session.V3CorrectBatchController;

/**
 * Click listener that resumes a pending session continuation.
 * 恢复一个暂停的会话，继续未完成的批改流程
 */
public final class LoadingResumeSessionClickListener implements DialogInterface.OnClickListener {

    public final V3CorrectLoadingActivity activity;

    public LoadingResumeSessionClickListener(V3CorrectLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{activity, dialog, new Integer(which)}, null, V3CorrectLoadingActivity.changeQuickRedirect, true, 14392, new Class[]{V3CorrectLoadingActivity.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        V3CorrectBatchController session = activity.session;
        // Resuming needs a session, no patch handling the session-level proxy call, and a session
        // that is not finished, not canceled and not already running. A running session is
        // therefore never launched a second time.
        if (session != null && !PatchProxy.proxy(new Object[0], session, V3CorrectBatchController.changeQuickRedirect, false, 14207, new Class[0], Void.TYPE).isSupported
                && !session.finished && !session.getCanceled() && !session.getRunning()) {
            // launch the continuation in the session's coroutine scope
            kotlinx.coroutines.BuildersKt.launch(session.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.DEFAULT, new ContinuePendingCoroutine(session));
        }
    }

}
