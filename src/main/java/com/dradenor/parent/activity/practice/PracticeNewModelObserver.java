/*
 * Observes String values for the practice activity and reloads the activity's data on every
 * change; the value itself goes only to the patch check.
 */
package com.dradenor.parent.activity.practice;

import androidx.lifecycle.Observer;

import com.meituan.robust.PatchProxy;

public final class PracticeNewModelObserver implements Observer {
    public final PracticeNewModelActivity activity;

    public PracticeNewModelObserver(PracticeNewModelActivity practiceNewModelActivity) {
        this.activity = practiceNewModelActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A non-String value throws ClassCastException, while null passes the cast and still
        // triggers a reload.
        String value = (String) obj;
        PracticeNewModelActivity activity = this.activity;
        if (PatchProxy.proxy(new Object[]{activity, value}, null, PracticeNewModelActivity.changeQuickRedirect, true, 22381,
                new Class[]{PracticeNewModelActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.reloadData();
    }
}
