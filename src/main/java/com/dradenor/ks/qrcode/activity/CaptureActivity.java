/*
 * Scans QR codes from a camera preview drawn into a SurfaceView, with a ViewfinderView overlay and
 * decoding run by a CaptureHandler and its DecodeThread. The camera opens only when the activity
 * is resumed and the preview surface exists: onResume opens it if hasSurface is already true,
 * otherwise surfaceCreated does. onPause undoes this in order: it stops the preview, ends the
 * decode thread, drops the handler and releases the camera. Camera and preview state live in the
 * static CameraManager.instance. Each method first offers its call to PatchProxy and skips its
 * body when a redirect reports isSupported.
 */
package com.dradenor.ks.qrcode.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.ks.qrcode.view.ViewfinderView;
import com.dradenor.parent.R;

import camera.preview.CameraManager;
import camera.preview.CameraUtils;
import camera.preview.FocusCallbackHandler;
import camera.preview.PreviewFrameCallback;

import capture.CaptureHandler;
import capture.DecodeThread;
import capture.InactivityTimer;

/**
 * Registered with ARouter under this path so it can be opened by path; createIntent builds an
 * explicit intent as well.
 */
@Route(path = "/qr/code/captureActivity")
public final class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until initCamera opens the camera; reset to null in onPause so the next initCamera
     * builds a new one.
     */
    public CaptureHandler handler;
    public ViewfinderView viewfinderView;
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume uses it to decide whether to open
     * the camera now or wait for the callback.
     */
    public boolean hasSurface;
    public InactivityTimer inactivityTimer;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    /**
     * Copy of CameraManager.instance.camera taken in initCamera; surfaceDestroyed uses it to stop
     * the preview.
     */
    public Camera camera;

    public static Intent createIntent(Activity context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18019, new Class[]{Activity.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        } else {
            Intent intent = new Intent();
            intent.setClass(context, CaptureActivity.class);
            // Targets this class explicitly; the action and the SCAN_MODE extra are ZXing's
            // scan-intent names, here asking for QR codes only.
            intent.setAction("com.google.zxing.client.android.SCAN");
            intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
            return intent;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18020, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocs_qr_code_capture);
        Application application = getApplication();
        // create the shared camera manager once
        if (!PatchProxy.proxy(new Object[]{application}, null, CameraManager.changeQuickRedirect, true, 18038,
                new Class[]{Context.class}, Void.TYPE).isSupported && CameraManager.instance == null) {
            // Built once from the application context rather than this activity, so the shared
            // instance does not keep a finished activity alive; later launches reuse it.
            CameraManager.instance = new CameraManager(application);
        }
        viewfinderView = findViewById(R.id.viewfinder_view);
        surfaceView = findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        // Starts false, so the first onResume installs the surface callback instead of opening the
        // camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    public final void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        CaptureHandler captureHandler = handler;
        if (captureHandler != null) {
            DecodeThread decodeThread = captureHandler.decodeThread;
            // stop decoding and wait for the decode thread to finish
            if (!PatchProxy.proxy(new Object[0], captureHandler, CaptureHandler.changeQuickRedirect, false, 18061, new Class[0], Void.TYPE).isSupported) {
                captureHandler.state = CaptureHandler.State.DONE;
                CameraManager previewManager = CameraManager.instance;
                // stop the camera preview
                if (!PatchProxy.proxy(new Object[0], previewManager, CameraManager.changeQuickRedirect, false, 18042, new Class[0], Void.TYPE).isSupported) {
                    Camera managedCamera = previewManager.camera;
                    if (managedCamera != null && previewManager.previewing) {
                        // The preview callback is cleared only when not in one-shot mode. After
                        // stopPreview, the frame and focus callbacks lose their handler and
                        // message code, so they are detached from this capture.
                        if (!previewManager.oneShotPreview) {
                            managedCamera.setPreviewCallback(null);
                        }
                        previewManager.camera.stopPreview();
                        PreviewFrameCallback previewCallback = previewManager.previewCallback;
                        previewCallback.handler = null;
                        previewCallback.message = 0;
                        FocusCallbackHandler autoFocusCallback = previewManager.autoFocusCallback;
                        autoFocusCallback.handler = null;
                        autoFocusCallback.messageWhat = 0;
                        previewManager.previewing = false;
                    }
                }
                // Posts a message to the decode thread's handler, then join waits for that thread
                // to end. An interrupt only cuts the wait short and the shutdown carries on.
                Message.obtain(decodeThread.getHandler(), 2131298978).sendToTarget();
                try {
                    decodeThread.join();
                } catch (InterruptedException e) {
                    // continue shutting down
                }
                // Removed only after join, so messages the decode thread queued on this handler
                // before it ended are dropped too.
                captureHandler.removeMessages(2131296911);
                captureHandler.removeMessages(2131296910);
            }
            // Cleared so that initCamera on the next resume creates a fresh CaptureHandler.
            handler = null;
        }
        // release the camera
        CameraManager cameraManager = CameraManager.instance;
        if (!PatchProxy.proxy(new Object[0], cameraManager, CameraManager.changeQuickRedirect, false, 18040, new Class[0], Void.TYPE).isSupported
                && cameraManager.camera != null) {
            // Reached only while the manager holds an open camera. A failing release is ignored
            // and the field is nulled either way, so the released camera is not reached through
            // the manager again.
            if (!PatchProxy.proxy(new Object[0], null, CameraUtils.changeQuickRedirect, true, 18049, new Class[0], Void.TYPE).isSupported) {
                CameraUtils.reset();
            }
            try {
                cameraManager.camera.release();
            } catch (Exception e) {
                // the camera is dropped in any case
            }
            cameraManager.camera = null;
        }
    }

    @Override
    public final void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InactivityTimer timer = inactivityTimer;
        // Cancels the inactivity timer and shuts down its executor before the activity is torn
        // down.
        if (!PatchProxy.proxy(new Object[0], timer, InactivityTimer.changeQuickRedirect, false, 18077, new Class[0], Void.TYPE).isSupported) {
            timer.cancel();
            timer.executor.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists.
            // Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // Push-buffer type was required for camera preview surfaces on old Android versions;
            // newer versions ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * Opens the camera on the given surface through the shared manager. If opening throws, a short
     * toast is shown and no handler is created, so nothing decodes until a later call succeeds. A
     * handler that already exists is kept, not replaced.
     */
    public final void initCamera(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 18026, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            CameraManager.instance.openDriver(surfaceHolder);
            camera = CameraManager.instance.camera;
        } catch (Exception ioe) {
            Toast.makeText(getApplicationContext(), "出错了，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (handler == null) {
            handler = new CaptureHandler(this, viewfinderView);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 18024, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops a repeated surfaceCreated from opening the camera a second time while the flag is
        // still set.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 18025, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cleared first so that a resume before the next surfaceCreated waits for the callback
        // instead of using a surface that is gone.
        hasSurface = false;
        Camera tempCamera = camera;
        if (tempCamera != null) {
            CameraManager cameraManager = CameraManager.instance;
            // Same preview-stop steps as onPause, but the camera stays open; only onPause releases
            // it.
            if (cameraManager.previewing) {
                if (!cameraManager.oneShotPreview) {
                    tempCamera.setPreviewCallback(null);
                }
                camera.stopPreview();
                CameraManager previewManager = CameraManager.instance;
                PreviewFrameCallback previewCallback = previewManager.previewCallback;
                previewCallback.handler = null;
                previewCallback.message = 0;
                FocusCallbackHandler autoFocusCallback = previewManager.autoFocusCallback;
                autoFocusCallback.handler = null;
                autoFocusCallback.messageWhat = 0;
                previewManager.previewing = false;
            }
        }
    }

    /**
     * Size or format changes need no action, because the preview is only set up when the surface
     * is created.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
}
