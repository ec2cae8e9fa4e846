package com.dradenor.parent.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.AppContextHolder;

/**
 * Shows short messages as a {@link Toast}. The toast is always built and shown on the main
 * looper, whatever thread calls; an empty or null text shows nothing.
 */
public class ToastUtil {

    public static void showToast(CharSequence text) {
        showToast(AppContextHolder.context, text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text) {
        showToast(text);
    }

    public static void a(CharSequence text) {
        showToast(text);
    }

    public static void showToast(Context context, CharSequence text, boolean longDuration) {
        showToast(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int textRes, boolean longDuration) {
        if (context == null) {
            return;
        }
        showToast(context, context.getText(textRes), longDuration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        postToast(context, text, duration, 0, 0, 0);
    }

    /**
     * Shows the text with the given duration; a gravity of 0 keeps the toast's own placement.
     */
    public static void postToast(final Context context, final CharSequence text, final int duration,
                                 final int gravity, final int xOffset, final int yOffset) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeToast(context, text, duration, gravity, xOffset, yOffset);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                makeToast(context, text, duration, gravity, xOffset, yOffset);
            }
        });
    }

    private static void makeToast(Context context, CharSequence text, int duration,
                                  int gravity, int xOffset, int yOffset) {
        // The application context is used so the toast does not hold on to an Activity.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Toast toast = Toast.makeText(appContext, text,
                duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != 0) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
