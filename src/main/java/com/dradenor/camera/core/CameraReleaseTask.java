/*
 * Releases the Camera held by a CommonLoginStatus as a Task. Under the host's cameraLock it
 * returns at once if the host is already marked released. Otherwise it sets the host state to 3,
 * releases the Camera inside the holder and drops the holder.
 */
package com.dradenor.camera.core;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import task.Task;

public final class CameraReleaseTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CommonLoginStatus host;

    public CameraReleaseTask(CommonLoginStatus host) {
        this.host = host;
    }

    @Override
    public final void work() {
        Class[] paramTypes = new Class[0];
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11762, paramTypes, Void.TYPE).isSupported) {
            // Synchronising on the host's cameraLock keeps this release from interleaving with
            // other code that locks the same object.
            synchronized (this.host.cameraLock) {
                if (this.host.released) {
                    return;
                }
                this.host.state = 3;
                if (this.host.cameraHolder != null) {
                    CommonLoginStatus.logger.debug("release camera");
                    CommonLoginStatus.CameraHolder cameraHolder = this.host.cameraHolder;
                    if (!PatchProxy.proxy(new Object[0], cameraHolder, CommonLoginStatus.CameraHolder.changeQuickRedirect, false, 11763, new Class[0], Void.TYPE).isSupported) {
                        Camera camera = cameraHolder.camera;
                        if (camera != null) {
                            try {
                                camera.release();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            cameraHolder.camera = null;
                        }
                    }
                }
                // The holder is dropped even when a patch took over releasing the camera inside
                // it.
                this.host.cameraHolder = null;
            }
        }
    }
}
