/*
 * Shows toasts in a custom, centered layout from any thread. Every entry point reaches postToast,
 * which calls showToastNow on the main thread or posts a ToastRunnable to the context's main
 * looper. showToastNow skips text equal to the last toast shown within 2000 ms, tracked in
 * lastMessage and lastToastTime. Below Android O it also wraps the toast's internal handler so
 * that BadTokenException is dropped.
 */
package com.dradenor.parent.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

import app.AppContextHolder;
import app.dialog.ViewContextPatcher;

public final class ToastUtils {
    public static CharSequence lastMessage = "";
    public static long lastToastTime = 0;

    /**
     * Forwards each message to the wrapped handler and swallows any BadTokenException it throws.
     */
    public static final class SafeToastHandler extends Handler {
        public Handler originalHandler;

        @Override
        public final void handleMessage(Message msg) {
            try {
                originalHandler.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {

            }
        }
    }

    /**
     * Replaces mHandler inside Toast's private mTN object with a SafeToastHandler that wraps the
     * old handler. Any reflective failure leaves the toast unchanged.
     */
    public static void hookToastHandler(Toast t) {
        try {
            Field mTNField = Toast.class.getDeclaredField("mTN");
            mTNField.setAccessible(true);

            Object o_mTN = mTNField.get(t);

            Field mHandlerField = o_mTN.getClass().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);

            Handler handler = (Handler) mHandlerField.get(o_mTN);

            SafeToastHandler safeToastHandler = new SafeToastHandler();
            safeToastHandler.originalHandler = handler;

            mHandlerField.set(o_mTN, safeToastHandler);
        } catch (Exception ignored) {
        }
    }


    public static void showToast(CharSequence text) {
        showToastWithContext(text, AppContextHolder.context);
    }


    public static void showToastRes(Context context, int textRes) {
        // A null context returns without showing anything.
        if (null == context) {
            return;
        }
        showToastWithContext(context.getString(textRes), context);
    }

    public static void showToastWithContext(final CharSequence text, final Context context) {
/**
         * Avoid 'Can't create handler inside thread that has not called Looper.prepare()'
*/
        postToast(text, context);
    }

    public static void postToast(final CharSequence text, final Context context) {
        // Off the main thread, the toast is built through a Handler on the context's main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new ToastRunnable(text, context));
        } else {
            showToastNow(text, context);
        }
    }


    public static void showToastNow(CharSequence text, Context context) {
        // The same text 1500 ms after the last toast is dropped; at 2500 ms, or with different
        // text, it shows.
        if (System.currentTimeMillis() - lastToastTime < 2000
                && null != lastMessage
                && lastMessage.equals(text)) {
            return;
        }

        Toast toast;
        try {
            // A construction failure returns without touching the duplicate-check state.
            toast = new Toast(context.getApplicationContext());
        } catch (Exception | IncompatibleClassChangeError e) {
            return;
        }

        toast.setGravity(Gravity.CENTER, 0, 0);

        try {

            View v = View.inflate(context.getApplicationContext(), 2131493074, null);
            TextView textview = (TextView) v.findViewById(2131296825);
            textview.setText(text);
            textview.setVisibility(View.VISIBLE);
            ViewContextPatcher.patchViewContext(v);
            toast.setView(v);
            toast.setDuration(Toast.LENGTH_SHORT);
            if (toast.getView() != null) {
                toast.getView().setSystemUiVisibility(1024);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                hookToastHandler(toast);
            }
            toast.show();
            // Recorded only after show() returns, so a failed attempt does not block a retry of
            // the same text.
            lastMessage = text;
            lastToastTime = System.currentTimeMillis();
        } catch (Throwable ignored) {
        }
    }
}
