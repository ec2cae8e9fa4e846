/*
 * Runnable that re-renders a PracticeMainActivity when run. Two patch checks come first, its own
 * hook and then the activity's static one, and renderData is called only when neither claims the
 * call.
 */
package com.dradenor.parent.activity.practice.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PracticeMainSyncRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held from construction; run does not check it for null.
     */
    public final PracticeMainActivity activity;

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PracticeMainActivity practiceMainActivity = this.activity;
        if (PatchProxy.proxy(new Object[]{practiceMainActivity}, null, PracticeMainActivity.changeQuickRedirect, true, 23054, new Class[]{PracticeMainActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        practiceMainActivity.renderData();
    }

    public PracticeMainSyncRunnable(PracticeMainActivity practiceMainActivity) {
        this.activity = practiceMainActivity;
    }
}
