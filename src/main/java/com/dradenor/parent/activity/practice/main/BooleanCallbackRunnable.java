/*
 * Runnable that passes its stored boolean to the stored ResultCallback when run, after a patch
 * check keyed on GameAnswerRecorder's static field.
 */
package com.dradenor.parent.activity.practice.main;

import com.meituan.robust.PatchProxy;

import callback.ResultCallback;

public final class BooleanCallbackRunnable implements Runnable {
    public final ResultCallback<? super Boolean> callback;
    public final boolean success;

    public BooleanCallbackRunnable(ResultCallback<? super Boolean> callback, boolean z) {
        this.callback = callback;
        this.success = z;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[]{this.callback, new Byte(this.success ? (byte) 1 : 0)}, null, GameAnswerRecorder.changeQuickRedirect, true, 22737, new Class[]{ResultCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is dereferenced without a check, so a null one throws here.
        this.callback.callback(this.success);
    }
}
