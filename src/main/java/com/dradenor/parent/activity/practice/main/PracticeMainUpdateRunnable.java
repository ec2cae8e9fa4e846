/*
 * Runnable that redraws a PracticeMainActivity's data when run, after its own patch check and the
 * activity's static patch check both pass.
 */
package com.dradenor.parent.activity.practice.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PracticeMainUpdateRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeMainActivity activity;

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PracticeMainActivity practiceMainActivity = this.activity;
        if (PatchProxy.proxy(new Object[]{practiceMainActivity}, null, PracticeMainActivity.changeQuickRedirect, true, 23054, new Class[]{PracticeMainActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // renderData is reached only when no patch claimed either check; the activity held since
        // construction is used without a null check.
        practiceMainActivity.renderData();
    }

    public PracticeMainUpdateRunnable(PracticeMainActivity practiceMainActivity) {
        this.activity = practiceMainActivity;
    }
}
