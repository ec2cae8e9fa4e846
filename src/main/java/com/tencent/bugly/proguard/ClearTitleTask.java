/*
 * Runnable that sets the owner's session title to an empty string and refreshes the session.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

/**
 * 将会话中的页面标题置为空字符串
 */

public final class ClearTitleTask implements Runnable {

    public final LooperMetricPlugin owner;

    public ClearTitleTask(LooperMetricPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SessionInfo sessionInfo = owner.session;
        // A null title counts as different from "" here, so null is replaced too. refresh runs
        // only when the value actually changes.
        if (!TextUtils.equals(sessionInfo.activityTitle, "")) {
            sessionInfo.activityTitle = "";
            sessionInfo.refresh();
        }
    }
}
