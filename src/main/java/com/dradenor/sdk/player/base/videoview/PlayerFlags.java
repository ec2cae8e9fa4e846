package com.dradenor.sdk.player.base.videoview;

import com.meituan.robust.ChangeQuickRedirect;
import app.context.AppInfo;

public final class PlayerFlags {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once, when the class initializes, from whether the app is debuggable.
     */
    public static final boolean enabled = AppInfo.isDebuggable();
    public static final boolean debugEnabled = true;
    public static final boolean releaseEnabled = true;

    // 用户在网络提示下点击继续播放后置为 true
    public static boolean networkWarningDismissed = false;
}
