/*
 * Starts FuseCameraActivity from the given activity with fixed launch values (from type 1, type 0,
 * mock off, camera2 type 1) plus the caller's source and flag, then runs an optional completion
 * callback. CameraOpenCallback posts it to the UI thread once a camera has opened.
 */
package com.dradenor.parent.activity.camera;

import android.app.Activity;

import com.meituan.robust.PatchProxy;

import kotlin.jvm.functions.Function0;

public final class CameraLaunchRunnable implements Runnable {
    public final Activity activity;
    public final String source;
    public final boolean flag;
    /**
     * May be null. When set, it is invoked only after startActivity returns.
     */
    public final Function0 onFinish;

    public CameraLaunchRunnable(Activity activity, String source, boolean flag, Function0 onFinish) {
        this.activity = activity;
        this.source = source;
        this.flag = flag;
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        int fromType = 1;
        int type = 0;
        boolean mockType = false;
        int camera2Type = 1;
        Activity activity = this.activity;
        String source = this.source;
        boolean flag = this.flag;
        Function0 onFinish = this.onFinish;
        // The patch hook gets the same values as the launch, with booleans packed as bytes. If it
        // handles the call, no activity starts and onFinish is not run.
        if (!PatchProxy.proxy(new Object[]{activity, new Integer(fromType), new Integer(type), new Byte((byte) 0), new Integer(camera2Type), source, new Byte((byte) (flag ? 1 : 0)), new Byte((byte) 0), onFinish}, null, FuseCameraActivity.changeQuickRedirect, true, 19465, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Function0.class}, Void.TYPE).isSupported) {
            activity.startActivity(FuseCameraActivity.LAUNCHER.createIntent(activity, fromType, type, mockType, camera2Type, source, flag));
            if (onFinish != null) {
                onFinish.invoke();
            }
        }
    }
}
