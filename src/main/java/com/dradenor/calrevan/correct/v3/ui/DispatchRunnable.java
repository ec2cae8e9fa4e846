/*
 * Runs one of two deferred actions. With id 0 it opens the answer sheet of a correction result
 * activity at position value. With any other id it reports an initialization error to every
 * callback queued on AlraToCsjManager, using code value and message target, and then empties that
 * queue.
 */
package com.dradenor.calrevan.correct.v3.ui;

import com.alrato.csj.AlraToCsjManager;
import com.homework.fastad.util.InitCallback;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.correct.v3.legacyui.V3LegacyAnswerSheet;

import kotlin.ResultKt;

/**
 * Shared Runnable implementation; {@link #id} selects which body runs.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run: 0 opens the answer sheet, and every other value falls to the
     * error branch.
     */
    public final int id;
    public final Object target;
    public final int value;

    /**
     * Arguments come in the order value, id, target. With id 0, target must be a
     * V3CorrectResultActivity; with any other id it is cast to String.
     */
    public DispatchRunnable(int value, int id, Object target) {
        this.id = id;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int id = this.id;
        Object target = this.target;
        int value = this.value;
        switch (id) {
            case 0: {
                V3CorrectResultActivity activity = (V3CorrectResultActivity) target;
                // If the Robust patch proxy reports the call as supported, a patch has handled it
                // and the sheet is not shown here.
                if (!PatchProxy.proxy(new Object[]{activity, new Integer(value)}, null,
                        V3CorrectResultActivity.changeQuickRedirect, true, 14482,
                        new Class[]{V3CorrectResultActivity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    V3LegacyAnswerSheet answerSheet = activity.answerSheet;
                    if (answerSheet != null) {
                        answerSheet.show(value);
                    }
                }
                return;
            }
            default: {
                String message = (String) target;
                // initState is reset before any callback runs, so callbacks that read it see the
                // reset value.
                AlraToCsjManager.initState = 0;
                for (InitCallback callback : AlraToCsjManager.callbackList) {
                    if (callback != null) {
                        // A throwing callback is wrapped into a discarded Kotlin failure result,
                        // so the callbacks after it still receive onError.
                        try {
                            callback.onError(value, message);
                        } catch (Throwable e) {
                            ResultKt.createFailure(e);
                        }
                    }
                }
                // Clearing after the loop means each queued callback hears this error once.
                AlraToCsjManager.callbackList.clear();
                return;
            }
        }
    }

    /**
     * Fixes id at 2, which run handles in its default branch: value becomes the error code and
     * target the message.
     */
    public DispatchRunnable(Object listener, int value, String target) {
        this.id = 2;
        this.value = value;
        this.target = target;
    }
}
