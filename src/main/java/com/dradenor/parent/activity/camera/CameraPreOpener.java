/*
 * Opens the device camera ahead of time and caches the handle in a process-wide singleton so later
 * screens can reuse it. requestOpen checks for a current activity and camera permission. It then
 * either opens the camera directly, reports a denial, or shows a rationale whose answer comes back
 * through CameraLambdaFunction id 0. openCamera runs CameraOpenTask on CameraExecutor; the task
 * picks a camera, opens it under openLock and fills cachedCamera. Results reach the caller as a
 * CameraOpenResult whose status means success (0), denial (-1), open failure (-2) or unset (-3).
 * closeNow releases the handle and clears the cache under the same lock.
 */
package com.dradenor.parent.activity.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.permission.PermissionPreference;
import com.dradenor.parent.utils.PerfMonitor;
import com.dradenor.parent.utils.PermissionDialogHelper;

import common.ResultCallback;
import app.task.Logger2;
import com.dradenor.permission.PermissionCheck;
import app.scheduler.CameraExecutor;
import app.prefs.PreferenceHelper;

/**
 * 摄像头预开启管理类
 */
public final class CameraPreOpener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static CameraPreOpener instance;
    /**
     * A zero-length array used only as a monitor. It serializes the open task, requestOpen's cache
     * check and closeNow.
     */
    public final Object[] openLock = new Object[0];
    /**
     * True from the permission step until an open result is delivered or permission is denied.
     * While it is set, requestOpen returns without calling back.
     */
    public volatile boolean opening = false;
    public volatile boolean pending = false;
    /**
     * Holds the last delivered result, failures included. A failure has a null camera, so the next
     * request opens again.
     */
    public volatile CameraOpenResult cachedCamera;
    /**
     * Set true only after a successful Camera.open; closeNow clears it.
     */
    public volatile boolean opened = false;

    static {
        Logger2.getLogger("CameraPreOpener");
    }

    public CameraPreOpener() {
    }

    /**
     * Runs on CameraExecutor. callback must be set before the task executes, because the success
     * path and the failure path both call it.
     */
    public static final class CameraOpenTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ResultCallback callback;

        @Override
        public final void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19381, new Class[0], Void.TYPE).isSupported) {
                Object[] objArr = getInstance().openLock;
                // Holding openLock for the whole open keeps closeNow and requestOpen's cache check
                // from interleaving with Camera.open.
                synchronized (objArr) {
                    CameraOpenResult cachedCamera = getInstance().cachedCamera;
                    try {
                        // A cached result that still has a live camera is handed back without
                        // reopening.
                        if (cachedCamera == null || cachedCamera.camera == null) {
                            int cameraCount = Camera.getNumberOfCameras();
                            int currentIndex = 0;
                            // Use camera 0 unless it is not back-facing and a second camera exists
                            if (cameraCount > 0) {
                                Camera.CameraInfo backInfo = new Camera.CameraInfo();
                                Camera.getCameraInfo(0, backInfo);
                                // For example, with two cameras where camera 0 faces front, index
                                // 1 is opened; with a single front camera, index 0 is still used.
                                if (backInfo.facing != Camera.CameraInfo.CAMERA_FACING_BACK && 1 < cameraCount) {
                                    currentIndex = 1;
                                }
                            }
                            Camera nativeCamera = Camera.open(currentIndex);
                            if (nativeCamera != null) {
                                // A result cached earlier, such as a failure, is updated in place
                                // rather than replaced.
                                if (cachedCamera == null) {
                                    cachedCamera = new CameraOpenResult(nativeCamera, "OK", currentIndex);
                                } else {
                                    cachedCamera.camera = nativeCamera;
                                    cachedCamera.message = "OK";
                                    cachedCamera.cameraId = currentIndex;
                                }
                                // Status must be set here because a new CameraOpenResult starts at
                                // -3, and a reused failure result may still hold -2.
                                cachedCamera.status = 0;
                                getInstance().opened = true;
                            }
                        }
                    } catch (RuntimeException runtimeException) {
                        runtimeException.printStackTrace();
                        // An open failure yields a fresh result with status -2, camera id -1 and
                        // the exception text; openCamera's callback then stores it as
                        // cachedCamera.
                        CameraOpenResult openResult = new CameraOpenResult((Camera) null, runtimeException.toString(), -1);
                        openResult.status = -2;
                        this.callback.callback(openResult);
                        return;
                    }
                    // If Camera.open returned null, cachedCamera is delivered unchanged, so the
                    // callback can receive null.
                    this.callback.callback(cachedCamera);
                }
            }
        }
    }

    /**
     * Double-checked lazy creation on the class monitor; a patch may supply the instance instead.
     */
    public static CameraPreOpener getInstance() {
        Object[] objArr = new Object[0];
        Class[] clsArr = new Class[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 19370, clsArr, CameraPreOpener.class);
        if (proxy.isSupported) {
            return (CameraPreOpener) proxy.result;
        }
        if (instance == null) {
            synchronized (CameraPreOpener.class) {
                if (instance == null) {
                    instance = new CameraPreOpener();
                }
            }
        }
        return instance;
    }

    public static final class CameraOpenResult {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * -3 is the starting value. It stays on results from createErrorResult unless the caller
         * overwrites it, as onPermissionDenied does with -1.
         */
        public int status = -3;
        public Camera camera;
        public String message;
        public int cameraId;

        public CameraOpenResult(Camera camera, String message, int cameraId) {
            this.camera = camera;
            this.message = message;
            this.cameraId = cameraId;
        }
    }

    /**
     * Builds a result with no camera and camera id -1, leaving status at its default -3.
     */
    public final CameraOpenResult createErrorResult(String errorMsg) {
        Object[] args = new Object[]{errorMsg};
        Class[] types = new Class[]{String.class};
        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 19374, types, CameraOpenResult.class);
        if (result.isSupported) {
            return (CameraOpenResult) result.result;
        }
        return new CameraOpenResult(null, errorMsg, -1);
    }

    /**
     * mInputMode is used only by the rationale prompt. A call made while opening is true is
     * dropped and its callback never fires.
     */
    public final void requestOpen(int mInputMode, ResultCallback<CameraOpenResult> callback) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(mInputMode), callback}, this, changeQuickRedirect, false, 19371, new Class[]{Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported && !this.opening) {
            this.pending = true;
            synchronized (this.openLock) {
                // With a live cached camera, the callback fires at once on the calling thread and
                // opening is never set.
                if (cachedCamera == null || cachedCamera.camera == null) {
                    // Both timestamps are taken before the permission step, so the span from
                    // cameraOpenStart to cameraOpenEnd covers only the activity lookup.
                    PerfMonitor.cameraOpenStart = SystemClock.elapsedRealtime();
                    Activity context = AppInitializer2.getCurrentActivity();
                    if (context == null) {
                        // With no current activity, a status -3 result with the message "activity
                        // empty" is delivered and opening stays false.
                        callback.callback(this.createErrorResult("activity empty"));
                        return;
                    }
                    PerfMonitor.cameraOpenEnd = SystemClock.elapsedRealtime();
                    // Set before the three branches so that a second request arriving during a
                    // prompt or an open is ignored.
                    this.opening = true;
                    if (PermissionCheck.hasPermissions(context, PermissionDialogHelper.CAMERA_PERMISSIONS)) {
                        this.openCamera(callback);
                    } else if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY)) {
                        this.onPermissionDenied(callback);
                    } else {
                        // The answer arrives later through CameraLambdaFunction id 0, which calls
                        // openCamera or onPermissionDenied; openLock has been released by then.
                        PermissionDialogHelper.showPermissionRationale(context, 2,
                                mInputMode, new CameraLambdaFunction(0, this, callback));
                    }
                } else {
                    callback.callback(cachedCamera);
                }
            }

        }
    }

    /**
     * Delivers a status -1 result first and only then clears opening, so a new request can start.
     */
    public final void onPermissionDenied(ResultCallback<CameraOpenResult> callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 19373, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            CameraOpenResult result = this.createErrorResult("permission denied");
            result.status = -1;
            callback.callback(result);
            this.opening = false;
        }
    }

    /**
     * Returns at once; the open runs on CameraExecutor, and the caller's callback fires from that
     * thread.
     */
    public final void openCamera(ResultCallback<CameraOpenResult> callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 19372, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            PerfMonitor.cameraOpenT2Start = SystemClock.elapsedRealtime();
            this.pending = true;
            ResultCallback internal = new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void callback(Object value) {
                    if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 19379, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        CameraOpenResult result = (CameraOpenResult) value;
                        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 19378, new Class[]{CameraOpenResult.class}, Void.TYPE).isSupported) {
                            // Every result is cached, including a failure or null, so the next
                            // requestOpen sees no live camera and opens again.
                            cachedCamera = result;
                            if (callback != null) {
                                callback.callback(result);
                            }
                            PerfMonitor.cameraOpenT2End = SystemClock.elapsedRealtime();
                            PerfMonitor.cameraPreviewStart = SystemClock.elapsedRealtime();
                            // Cleared last, after the caller was notified, so a requestOpen made
                            // from inside the caller's callback is still dropped.
                            opening = false;
                        }
                    }
                }
            };
            CameraOpenTask task = new CameraOpenTask();
            task.callback = internal;
            CameraExecutor.execute(task);
        }
    }

    /** Releases the cached camera at once, so the next request opens it anew. */
    public final void closeNow() {
        // Taking openLock waits for any open in progress to finish before releasing.
        synchronized (openLock) {
            CameraOpenResult result = cachedCamera;
            if (result != null && result.camera != null) {
                try {
                    // A release error is ignored; the cache and the opened flag are cleared either
                    // way.
                    result.camera.release();
                } catch (RuntimeException ignored) {
                }
            }
            cachedCamera = null;
            opened = false;
        }
    }
}
