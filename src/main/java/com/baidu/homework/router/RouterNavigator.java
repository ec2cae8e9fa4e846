/*
 * Sends the app to the home path through ARouter. The flags bring home forward with CLEAR_TOP,
 * finishing activities above an existing instance, and NEW_TASK, which allows a start from a
 * non-activity context.
 */
package com.baidu.homework.router;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.livecommon.params.LegacyLogHelper;

/**
 * 提供跳转api接入
 */
public class RouterNavigator {
    public static void jumpHome() {
        LegacyLogHelper.logDebug("router: jumpHome");
        ARouter.getInstance().build("/app/index/home")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
    }
}
