/*
 * One static check on an activity; the null test comes first, so the activity's own methods never
 * run on null.
 */
package com.baidu.homework.livecommon.ui;

import android.app.Activity;

/**
 * 页面状态判断
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** 页面为空、正在结束或已销毁：不再注册广播、不再弹窗 */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
