/*
 * Dialog button handler that leaves the correction loading screen: any button click finishes the
 * held V3CorrectLoadingActivity, unless a Robust patch takes over the call.
 */
package com.dradenor.calrevan.correct.v3.ui;

import android.content.DialogInterface;

import com.meituan.robust.PatchProxy;

/**
 * Click listener that finishes the loading activity.
 * 完成加载页面的点击监听器
 */
public final class LoadingExitClickListener implements DialogInterface.OnClickListener {

    public final V3CorrectLoadingActivity activity;

    public LoadingExitClickListener(V3CorrectLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A supported result means the patch ran instead, so finish is skipped.
        if (PatchProxy.proxy(new Object[]{activity, dialog, new Integer(which)}, null, V3CorrectLoadingActivity.changeQuickRedirect, true, 14390, new Class[]{V3CorrectLoadingActivity.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.finish();
    }

}
