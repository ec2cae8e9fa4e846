/*
 * Holds a message and context so that postToast can run showToastNow later on the main looper.
 */
package com.dradenor.parent.utils;

import android.content.Context;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final CharSequence message;

    public ToastRunnable(CharSequence message, Context context) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtils.showToastNow(message, context);
    }
}
