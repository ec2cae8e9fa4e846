package com.dradenor.camera.core;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The camera's start-up state as its init callback (app.share.ResultRouter, kind 1) records it:
 * under the lock, a successful InitResult (code 0) is kept and the state becomes 2 (started).
 */
public class CameraCore {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Object lock = new Object();
    public int state;
    public InitResult result;

    /** The outcome of starting the camera: code 0 when it started. */
    public static class InitResult {
        public final int code;

        public InitResult(int code) {
            this.code = code;
        }
    }
}
