package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.a.a_2;
import com.fm.openinstall.b.b_2;

/**
 * Stands in for the OpenInstall install-attribution SDK (not served). The attribution service
 * can't be reached from here: init only records the app, and an install query is answered on the
 * main thread with no install data and a "service not available" error.
 */
public final class OpenInstall {

    private static Context appContext;

    private OpenInstall() {
    }

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /** Asks for the data the install was made with; the listener hears the answer once. */
    public static void getInstall(final a_2 listener) {
        if (listener == null) {
            return;
        }
        final String reason = appContext == null ? "not initialized" : "service not available";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInstallFinish(null, new b_2(-1, reason));
            }
        });
    }
}
