/*
 * Starts CameraWrongQuestionActivity for a result from the given activity. The input mode travels
 * as the INPUT_MODE_ID extra, along with the given request code. CameraPreviewCallback posts it to
 * the UI thread once the camera is ready.
 */
package com.dradenor.parent.activity.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CameraWrongQuestionLauncher implements Runnable {

    public final Activity activity;
    public final int inputMode;
    public final int requestCode;

    public CameraWrongQuestionLauncher(Activity activity, int inputMode, int requestCode) {
        this.activity = activity;
        this.inputMode = inputMode;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[]{this.activity, this.inputMode, this.requestCode}, null,
                CameraWrongQuestionActivity.changeQuickRedirect, true, 19422, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Building the Intent has its own patch point: a patch may return the whole Intent,
            // and otherwise it is built here.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{this.activity, this.inputMode}, null,
                    CameraWrongQuestionActivity.changeQuickRedirect, true, 19385,
                    new Class[]{Context.class, Integer.TYPE}, Intent.class);
            Intent intent;
            if (proxyResult.isSupported) {
                intent = (Intent) proxyResult.result;
            } else {
                intent = new Intent(this.activity, CameraWrongQuestionActivity.class);
                intent.putExtra("INPUT_MODE_ID", this.inputMode);
            }
            // The launched activity's result comes back to this activity's onActivityResult under
            // requestCode.
            this.activity.startActivityForResult(intent, this.requestCode);
        }
    }
}
