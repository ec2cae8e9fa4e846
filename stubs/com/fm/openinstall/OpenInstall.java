/*
 * Stands in for com.fm.openinstall.OpenInstall of the OpenInstall SDK (install attribution, not
 * served). The attribution service is not here: init only keeps the application context.
 */
package com.fm.openinstall;

import android.content.Context;

public final class OpenInstall {
    private static volatile Context appContext;

    private OpenInstall() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
