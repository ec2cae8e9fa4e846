package com.dradenor.sdk.player.player.exo;

import android.content.Context;

import ce.g0_2;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds app-level player state; it keeps the application context so no Activity is retained.
 */
public final class ExoPlayerManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ExoPlayerManager instance;
    public final Context appContext;
    public i.a_2 dataSourceFactory;
    public final String processName;

    public ExoPlayerManager(Context context) {
        appContext = context.getApplicationContext();
        // The process name is resolved once and falls back to the application's name.
        processName = g0_2.C(appContext, appContext.getApplicationInfo().name);
    }
}
