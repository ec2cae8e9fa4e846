/*
 * Runnable counterpart of ClearTitleTask that turns an empty session title back into null and
 * refreshes the session.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

/**
 * 将空的页面标题重置为 null。
 */
public final class ResetTitleTask implements Runnable {

    public final LooperMetricPlugin owner;

    public ResetTitleTask(LooperMetricPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SessionInfo sessionInfo = owner.session;
        // A null or non-empty title is left unchanged with no refresh, so running this twice has
        // the same effect as running it once.
        if (TextUtils.equals(sessionInfo.activityTitle, "")) {
            sessionInfo.activityTitle = null;
            sessionInfo.refresh();
        }
    }
}
