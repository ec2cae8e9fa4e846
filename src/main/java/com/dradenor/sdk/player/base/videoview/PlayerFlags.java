package com.dradenor.sdk.player.base.videoview;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.infra.commoncore.InitApplication;

public final class PlayerFlags {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once, when the class initializes, from whether the app is a QA or debug build.
     */
    public static final boolean enabled = InitApplication.isQaOrDebug();
    public static final boolean debugEnabled = true;
    public static final boolean releaseEnabled = true;

    // 用户在网络提示下点击继续播放后置为 true
    public static boolean networkWarningDismissed = false;
}
