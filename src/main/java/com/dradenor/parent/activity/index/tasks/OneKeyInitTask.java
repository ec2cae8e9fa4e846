/*
 * Startup task named "oneKeyInit" that passes its IndexActivity to SytaRexManager.initSytaRex. It
 * asks for a 3000 ms delay, and any Exception is discarded.
 */
package com.dradenor.parent.activity.index.tasks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.passport.SytaRexManager;

import startup.InitTask;

public final class OneKeyInitTask extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A strong reference: the activity stays reachable for as long as this task object is.
     */
    public final IndexActivity indexActivity;

    public OneKeyInitTask(IndexActivity indexActivity) {
        super("oneKeyInit");
        this.indexActivity = indexActivity;
        setDelayMillis(3000);
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            SytaRexManager.initSytaRex(this.indexActivity);
        } catch (Exception unused) {
        }
    }
}
