/*
 * Shows the live camera preview on a SurfaceView and wraps the legacy Camera API for opening,
 * configuring, focusing, zooming and capturing. CameraOpenHelper supplies the camera
 * asynchronously. attachWithCamera brings it live only once the surface exists and the camera
 * reference is set, whichever comes last. After that, five reusable buffers feed onPreviewFrame
 * for brightness checks, code scanning or a cached frame. Camera and sensor callbacks change
 * shared focus, zoom and capture flags, and results such as finished pictures and open failures
 * are relayed through the handler to the host's CameraCallbacks listeners. The host opens the
 * camera with onResume and closes it with onPause or a destroyed surface; capture goes through
 * takePicture, the frame cache or a screen capture.
 */
package com.dradenor.camera.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.task.TaskUtils;
import com.baidu.homework.common.task.Worker;
import com.baidu.homework.common.ui.dialog.ConfirmDialog;
import com.baidu.homework.common.ui.dialog.DialogBuilder;
import app.prefs.DeviceUtils2;
import com.baidu.homework.common.utils.FileUtils;
import com.google.d.n;
import com.syronix.camel.cameraview.PreviewFrameUtils;
import com.dradenor.camera.R;
import com.dradenor.camera.entity.CameraStatEvent;
import com.dradenor.camera.entity.cameramode.ModeItem;
import com.dradenor.camera.scan.ScanCodeManager;
import com.dradenor.camera.statics.CameraStatistics;
import com.dradenor.camera.util.ScreenCaptureUtil;
import com.dradenor.camera.util.StatisticsHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera 预览页类
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback,
        CameraSensor.CameraSensorListener, Camera.AutoFocusCallback, Camera.AutoFocusMoveCallback, Camera.PreviewCallback {

    /**
     * One logger shared by every instance; debug lines trace the open, focus and close steps.
     */
    static Logger log = Logger.getLogger("CameraPreview");

    private SurfaceHolder surfaceHolder = null;

    /**
     * Assigned from the open callback and read by the handler, the frame callbacks and UI calls,
     * so it is volatile to make the newest reference visible across threads. closeCamera releases
     * the device but leaves the reference in place until the next open result overwrites it.
     */
    volatile Camera camera = null;
    /**
     * Rebuilt on each attach and stopped in closeCamera; its listener calls land in the listener
     * methods below, such as onDeviceAccelerate, onDeviceDecelerate and onPhoneLevel.
     */
    CameraSensor cameraSensor = null;

    private Context context = null;

    /**
     * Target file for camera JPEGs, screen captures and frame-cache pictures, and the path handed
     * to onPictureTaken; it starts empty and is set through setPhotoPath.
     */
    String PHOTO_PATH = "";

    /**
     * Guards attachWithCamera so repeated surfaceChanged or open-success events do not reconfigure
     * a running preview. It becomes true only at the end of a full attach, and pause, reset,
     * reAttach and surface destruction clear it.
     */
    private boolean isCameraAttached = false;

    CameraCallbacks.FocusCallback focusCallback = null;//设置对焦
    CameraCallbacks.TakePictureCallback takePictureCallback = null;
    CameraCallbacks.CameraStatusCallback cameraStatusCallback = null;
    CameraCallbacks.CameraSearchModeCallback cameraSearchModeCallback = null;
    CameraCallbacks.PhoneLevelCallback phoneLevelCallback = null;
    CameraCallbacks.ScanCodeDataListener scanCodeDataListener = null;

    private ScaleGestureDetector scaleGestureDetector = null;

    /**
     * Remembered flash mode that setCameraParameters reapplies after each open. It becomes null
     * when the device lists no flash modes, and changeFlashMode flips it between off and torch.
     */
    private String currentFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Switches to continuous-picture in setCameraParameters when the device supports it;
     * attachWithCamera checks it to turn on continuous focus.
     */
    private String currentFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;

    /**
     * Id of the camera returned by the open helper, used to read CameraInfo for orientation and
     * front-camera mirroring.
     */
    int CAMERA_ID = 0;
    Camera.Size pictureSize = null;
    private Camera.Size previewSize;

    /**
     * A focus attempt moves the state from UNFOCUS to FOCUSING, and its result moves it to FOCUSED
     * or FAILED. FAILED drops back to UNFOCUS one second later through MESSAGE_ON_FOCUS_CLEAR, so
     * motion-driven focus can retry.
     */
    private final int FOCUS_STATUS_UNFOCUS = 0;
    private final int FOCUS_STATUS_FOCUSING = 1;
    private final int FOCUS_STATUS_FOCUSED = 2;
    private final int FOCUS_STATUS_FAILED = 3;
    int currentFocusStatus = FOCUS_STATUS_UNFOCUS;
    private Point focusPoint = new Point(0, 0);

    /**
     * Time of the last successful focus. takePicture shoots without refocusing while this is under
     * FOCUS_VALID_TIME ms old: focused 1500 ms ago shoots at once, focused 2500 ms ago refocuses
     * first.
     */
    long focusTime = 0;
    private final int FOCUS_VALID_TIME = 2000;

    /**
     * Timeout for an autoFocus call: if no result arrives within 6000 ms,
     * MESSAGE_ON_FOCUS_CALLBACK treats the attempt as failed.
     */
    private final long MANUL_FOCUS_DELAY = 6000l;//适用于自动/手动对焦方式

    /**
     * Counts consecutive failed focus results. Once it reaches MAX_FOCUS_FAILED_NUM,
     * onDeviceDecelerate reports a focus failure and restarts the count at zero; any success also
     * resets it.
     */
    private int focusFailedNum = 0;
    private int MAX_FOCUS_FAILED_NUM = 3;

    /**
     * True when the camera accepts at least one focus area, which enables setting focus areas on
     * touch and clearing them on motion.
     */
    private boolean isSupportFocusArea = false;
    private boolean isSupportAutoFocus = true;//根据setcameraparameters的实际情况来设置该变量.没有按需设置该参数,只要相机当前不是指定对焦模式即可认为不支持对焦
    /**
     * Set once continuous-picture focus is active after attach. It lets takePicture skip waiting
     * for focus, makes motion events leave focus alone, and makes onAutoFocus return to continuous
     * mode after a tap focus.
     */
    private boolean isSupportContinuousFocus = false;

    /**
     * zoom_factor is an index into zoom_ratios, between 0 and max_zoom_factor; scaleZoom divides
     * each ratio by 100, so 100 means no magnification. zoom_factor survives reopening and is
     * reapplied in setCameraParameters.
     */
    boolean has_zoom = false;
    private int zoom_factor = 0;
    private int max_zoom_factor = 0;
    private List<Integer> zoom_ratios = null;

    /**
     * True from the moment a second pointer touches down until the gesture ends, so pinch gestures
     * do not trigger tap focus.
     */
    private boolean isMultitouch = false;

    /**
     * Message codes for the handler below, which moves results from camera, worker and capture
     * callbacks onto the handler's thread.
     */
    private final int MESSAGE_ON_PICTURE_TAKEN = 0;
    private final int MESSAGE_ON_FOCUS_CALLBACK = 1;
    private final int MESSAGE_ON_FOCUS_CLEAR = 2;
    private final int MESSAGE_ON_SDCARD_ERROR = 3;
    private final int MESSAGE_ON_START_SENSOR = 4;
    private final int MESSAGE_ON_CAMERA_OPEN_SUCCESS = 5;
    private final int MESSAGE_ON_CAMERA_OPEN_FAIL = 6;
    private final int MESSAGE_ON_LIGHT_LOW = 7;
    private final int MESSAGE_ON_CAMERA_PREVIEW_TAKEN_FAIL = 8;
    private final int MESSAGE_ON_CAMERA_CAPTURE_TAKEN_FAIL = 9;

    /**
     * True while a capture is in progress, from takePicture until the result message, a capture
     * failure or a failed focus. It blocks a second takePicture and stops motion events from
     * changing focus.
     */
    boolean isTakingPicture = false;
    /**
     * True when the shot must wait for an autoFocus success; onAutoFocus then calls doTakePicture.
     */
    private boolean autoFocusTakePic = false;
    /**
     * When true, doTakePicture sets the JPEG rotation to 90 instead of the tracked device
     * orientation.
     */
    private boolean fixPicturePortraint;

    /**
     * Loaded when the open succeeds; while it is null, both orientation calculations return
     * without producing a value.
     */
    private Camera.CameraInfo camera_info;

    //图片方向（预览方向） int类型 取值：0，90，180 ，270
    private int displayOritation = 0;

    // 图片的方向
    private int pictureOritation = 0;

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; attaching proceeds only while it is
     * true.
     */
    boolean isSurfaceCreated = false;
    /**
     * Stays false for one second after each attach. While false, frames are handed straight back
     * without brightness, scan or cache work.
     */
    boolean isLightDetectionActive = false;//光线检测

    /**
     * Builds the permission dialog shown when the camera cannot be opened.
     */
    private com.syronix.design.dialog.DialogUtil dialogUtil = new com.syronix.design.dialog.DialogUtil();
    /**
     * Permission page address taken from the current mode and passed to the settings action.
     */
    private String permissionUrl;
    /**
     * Set when the permission dialog appears, so onResume and resetCamera stop reopening; only the
     * dialog's right button clears it.
     */
    private boolean permissionDenied;

    private Bitmap blurBitmap;

    /**
     * One-shot request set by getNextFrame. The next frame that passes the light-detection gate
     * consumes it and calls onNextFrame with the stored positions.
     */
    private boolean getNextFrame = false;

    //恢复时间，用于延迟光线检测
    private long resumeTimestamp = 0;

    /**
     * Created in the constructor and handed to every CameraSensor built during attach.
     */
    private com.syronix.camel.sensor.SensorProvider mSensorProvider = null;
    /**
     * Decodes preview frames while the current mode id is 3 and reports results through
     * onScanCodeSuccess; it also receives the final camera parameters.
     */
    private ScanCodeManager manager;
    /**
     * Set after an open attempt whose result code is not -1; the first frame after that logs the
     * preview event once and clears the flag.
     */
    private boolean isCallOpenCamera = false;

    /**
     * 是否已统计过预览帧格式
     */
    private boolean hasStaticFormat;

    /**
     * Arguments of the last getNextFrame call, forwarded unchanged to onNextFrame.
     */
    private int beforePosition;
    private int position;
    private boolean isSlide;

    /**
     * 帧缓存拍照工具
     */
    private PreviewPictureTakenUtil mPreviewPictureTakenUtil;
    /**
     * 当前拍照模式
     */
    private int mTakePicturePlan;

    /**
     * Chosen by the host; a mode id of 3 routes frames to the scanner instead of the frame cache.
     */
    private ModeItem mCurrentMode;

    /**
     * A null mode is stored but leaves the previous permission URL in place.
     */
    public void setCurrentMode(final ModeItem currentMode) {
        this.mCurrentMode = currentMode;
        if (currentMode != null) {
            permissionUrl = currentMode.getPermissionUrl();
        }
    }

    /**
     * Registers for surface events, keeps the screen on while the surface shows, reads the capture
     * plan once and creates the scanner. The frame-cache helper is created only for plan 2.
     */
    public CameraPreview(Context context) {
        super(context);
        this.context = context;

        // 获取当前拍照模式
        mTakePicturePlan = com.dradenor.camera.config.provider.CameraProviderManager.getInstance().getConfigProvider().getTakePicturePlan();

        surfaceHolder = getHolder(); // 获取SurfaceHolder对象
        surfaceHolder.addCallback(this); // 添加Surface的回调
        surfaceHolder.setKeepScreenOn(true);
        // The type setting is ignored on newer Android releases, which choose it automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);  // 指定Surface的类型
        manager = new ScanCodeManager(0);
        manager.setOnScanResultListener(this::onScanCodeSuccess);

        if (mTakePicturePlan == 2) {
            // 初始化帧缓存工具
            mPreviewPictureTakenUtil = new PreviewPictureTakenUtil();
        }
        mSensorProvider = new com.syronix.camel.sensor.DefaultSensorProvider(context);
    }

    /**
     * Reports the plan, which drops to 0 after a frame-cache or screen-capture failure.
     */
    public int takePicturePlan() {
        return mTakePicturePlan;
    }

    /**
     * Only records the request; the callback itself happens in onPreviewFrame on a later frame.
     */
    public void getNextFrame(int beforePosition, int position, boolean isSlide) {
        this.getNextFrame = true;
        this.beforePosition = beforePosition;
        this.position = position;
        this.isSlide = isSlide;
    }

    /**
     * Runs for every buffered preview frame. It first tracks the frame time and the one-time
     * format event. Once a second has passed since resume, it checks brightness. It then decodes a
     * code or caches the frame, and finally returns the buffer to the camera so it can be filled
     * again.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        CameraStatistics.getInstance().trackPreviewFrame(System.currentTimeMillis());

        //格式
        staticFormat(camera);
        // The first frame after an open call confirms that preview data is arriving.
        if (isCallOpenCamera) {
            if (data != null && previewSize != null) {
                StatisticsHelper.onEvent("CAMERA_OPEN_PREVIEW");
                log.debug("CAMERA_OPEN_PREVIEW");
            }
            isCallOpenCamera = false;
        }

        if (!isLightDetectionActive) {
            // The camera only fills buffers queued with addCallbackBuffer, and only five are
            // allocated, so a frame skipped here still hands its buffer back.
            camera.addCallbackBuffer(data);
            return;
        }
        if (data == null || previewSize == null) {
            return;
        }
        // The request is answered with a null frame; only the stored positions reach the listener.
        if (getNextFrame) {
            getNextFrame = false;
            if (cameraSearchModeCallback != null) {
                cameraSearchModeCallback.onNextFrame(null, beforePosition, position, isSlide);
            }
        }
        // Brightness is not checked during the first 1000 ms after onResume.
        if (SystemClock.elapsedRealtime() - resumeTimestamp >= 1000L) {
            // Samples the first width*height bytes, the luminance plane for NV21 frames, at a
            // stride of about width/100. Because i is an int, i += skip truncates: a 1280-wide
            // preview has skip 12.8 but steps 12 bytes at a time.
            int total = previewSize.width * previewSize.height;
            int maxDetect = Math.min(total, data.length);
            float skip = (previewSize.width / 100f);
            int sum = 0;
            for (int i = 0; i < maxDetect; i += skip) {
                sum += (0xff & data[i]);
            }
            int average = (int) ((sum / total) * skip);
            // A value under 70 posts one low-light message unless one is already queued. A value
            // of 70 or more drops any queued one and reports normal light directly from this
            // callback's thread.
            if (average < 70) {
                if (!handler.hasMessages(MESSAGE_ON_LIGHT_LOW)) {
                    handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_LIGHT_LOW), 0);
                }
            } else if (average >= 70) {
                if (handler.hasMessages(MESSAGE_ON_LIGHT_LOW)) {
                    handler.removeMessages(MESSAGE_ON_LIGHT_LOW);
                }
                if (cameraStatusCallback != null) {
                    cameraStatusCallback.onLightLow(false);
                }
            }
        }

        // The buffer is handed back only after decode and cache have used the same array.

        if (mCurrentMode != null && mCurrentMode.getModeId() == 3) {
            // Scan mode hands the raw frame and preview dimensions straight to the scanner.
            manager.decode(data, previewSize.width, previewSize.height);
        } else {
            // 缓存最新的预览帧数据,用做屏幕帧拍照
            if (mTakePicturePlan == 2) {
                cachePreviewData(data);
            }
        }
        camera.addCallbackBuffer(data);
    }

    /**
     * 缓存预览帧数据
     */
    private void cachePreviewData(byte[] data) {
        // 获取预览帧图片的颜色模式
        int nowPreviewFormat;
        // Reads the current preview format so the conversion matches the bytes; if the camera
        // cannot return parameters, the frame is simply not cached.
        try {
            nowPreviewFormat = camera.getParameters().getPreviewFormat();
        } catch (Exception e) {
            return;
        }

        if (mPreviewPictureTakenUtil == null) {
            return;
        }

        // 将data转换成Bitmap
        Bitmap bitmap = PreviewFrameUtils.toBitmap(data, nowPreviewFormat, previewSize.width, previewSize.height, 0);
        // Each call passes the newest converted bitmap to the cache helper.
        mPreviewPictureTakenUtil.cacheFrame(bitmap);
    }

    //统计预览数据格式
    private void staticFormat(Camera camera) {
        // Reports the preview format only once per instance. The flag is set before the read, so a
        // failed read still counts and is reported as -1.
        if (hasStaticFormat) {
            return;
        }

        hasStaticFormat = true;
        int previewFormat = -1;
        try {
            previewFormat = camera.getParameters().getPreviewFormat();
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatisticsHelper.onEvent("GOE_001", "format", previewFormat + "");
    }

    /**
     * 通过屏幕帧拍照
     */
    public void takePictureByFrameCache() {
        //取缓存的稳定预览帧图像
        mPreviewPictureTakenUtil.takePicture((ZybBaseActivity) context, mFramePicStatusCallBack, PHOTO_PATH);
    }

    /**
     * get sensor provider
     *
     * @return camel 传感器 provider
     */
    public com.syronix.camel.sensor.SensorProvider getSensorProvider() {
        return mSensorProvider;
    }

    /**
     * 通过屏幕快照拍照
     */
    public void takePictureByCapture() {
        // Captures the view to PHOTO_PATH. Success reuses the normal picture-taken path; failure
        // drops the plan to 0 and reports it through onCaptureTakenFail.
        ScreenCaptureUtil.capture(this, new ScreenCaptureUtil.CaptureCallback() {
            @Override
            public void onCaptureStart() {
                // Called directly, not through the handler, so a picture callback must already be
                // set.
                takePictureCallback.onTakePictureStart();
            }

            @Override
            public void onCaptureSuccess() {
                handler.sendMessage(handler.obtainMessage(MESSAGE_ON_PICTURE_TAKEN, false));
            }

            @Override
            public void onCaptureFail() {
                handler.sendMessage(handler.obtainMessage(MESSAGE_ON_CAMERA_CAPTURE_TAKEN_FAIL, false));
            }
        }, PHOTO_PATH);
    }

    /**
     * 打开相机失败弹窗提示
     */
    public void showCameraPermissionFailedDialog() {
        // Only an Activity context can show the dialog. Setting permissionDenied first stops
        // onResume from reopening the camera behind it.
        if (context instanceof Activity) {
            permissionDenied = true;
            final Activity activity = (Activity) context;
            DialogBuilder builder = dialogUtil.createConfirmDialog(activity);
            // The title and button labels are fixed literals and only the message comes from
            // resources; cancel and outside-touch dismissal are both turned off.
            builder.title("\u6e29\u99a8\u63d0\u793a")
                    .message(context.getString(R.string.camera_permission_failed))
                    .leftButton("\u53d6\u6d88")
                    .rightButton("\u53bb\u8bbe\u7f6e")
                    .cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.setClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void OnLeftButtonClick() {
                    // Declining ends the activity.
                    activity.finish();
                }

                @Override
                public void OnRightButtonClick() {
                    // Clearing permissionDenied first lets the next onResume try the camera again
                    // after the user returns from the settings page.
                    permissionDenied = false;
                    com.dradenor.camera.config.provider.CameraProviderManager.getInstance().getActionProvider().openPermissionSetting(activity, permissionUrl
                            , "https://www.guide.example/static/photoGuide/guide.html");
                }
            });
            // A finishing activity gets no dialog, and errors from show are dropped.
            if (!activity.isFinishing()) {
                try {
                    builder.show();
                } catch (Exception e) {
                    //
                }
            }
        }
    }

    /**
     * Opens asynchronously, and the result replaces camera and CAMERA_ID even on failure. Success
     * posts MESSAGE_ON_CAMERA_OPEN_SUCCESS, so camera info loading and attaching run on the
     * handler's thread. Failure shows the permission dialog on the UI thread. Any code other than
     * -1 arms the first-frame event.
     */
    private void openCamera() {
        CameraOpenHelper.getInstance().openCamera((Activity) getContext(), new com.baidu.homework.base.Callback<CameraOpenHelper.OpenResult>() {
            @Override
            public void callback(CameraOpenHelper.OpenResult response) {
                camera = response.camera;
                CAMERA_ID = response.cameraId;

                if (response.code == 0 && response.camera != null) {
                    handler.sendEmptyMessage(MESSAGE_ON_CAMERA_OPEN_SUCCESS);
                } else {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCameraPermissionFailedDialog();
                        }
                    });
                    StatisticsHelper.onEvent("CAMERA_PERMISSION_FAILED_DIALOG_SHOW");
                }
                if (response.code != -1) {
                    StatisticsHelper.onEvent("CAMERA_OPEN_CAMERA");
                    isCallOpenCamera = true;
                    log.debug("CAMERA_OPEN_CAMERA");
                }
            }
        }, false);
    }

    public void setFocusCallback(CameraCallbacks.FocusCallback campreview_focus) {//设置对焦
        this.focusCallback = campreview_focus;
    }

    public void setPictreTakenCallback(CameraCallbacks.TakePictureCallback takepicture) {
        this.takePictureCallback = takepicture;
    }

    public void setCameraStatusCallback(CameraCallbacks.CameraStatusCallback cameraStatus) {
        this.cameraStatusCallback = cameraStatus;
    }

    public void setCameraSearchModeCallback(CameraCallbacks.CameraSearchModeCallback callback) {
        this.cameraSearchModeCallback = callback;
    }

    public void setPhoneLevelCallback(CameraCallbacks.PhoneLevelCallback phonelevelcallback) {
        this.phoneLevelCallback = phonelevelcallback;
    }

    public void setScanCodeDataListener(CameraCallbacks.ScanCodeDataListener listener) {
        this.scanCodeDataListener = listener;
    }

    /**
     * Must be set before capture; the JPEG writer and both the screen and frame-cache captures use
     * this path.
     */
    public void setPhotoPath(String path) {
        PHOTO_PATH = path;
    }

    /**
     * A fresh CameraInfo is assigned before the lookup, so if the lookup throws, camera_info holds
     * default values (facing 0, orientation 0) instead of staying null.
     */
    @SuppressLint("NewApi")
    private void getCameraInfo() {
        try {
            camera_info = new Camera.CameraInfo();
            Camera.getCameraInfo(CAMERA_ID, camera_info);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        log.debug("surface on created");
        // Only the flag is set here; attaching waits for surfaceChanged or the open-success
        // message.
        isSurfaceCreated = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Attaches when a camera reference exists and the helper reports it open; later size
        // changes do nothing because isCameraAttached is already true.
        if (camera != null) {
            if (isSurfaceCreated && CameraOpenHelper.getInstance().isCameraOpened()) {
                attachWithCamera();
            }
        }
    }

    /**
     * Clearing the flag forces a full reconfiguration of the current camera.
     */
    public void reAttachWithCamera() {
        isCameraAttached = false;
        attachWithCamera();
    }

    /**
     * Runs in order: bind the surface, rebuild the CameraSensor and zoom detector, apply
     * parameters and orientation, and start the preview. It then schedules the sensor start,
     * switches to continuous focus if chosen, queues frame buffers and starts an initial focus. A
     * failure at binding, orientation or start posts MESSAGE_ON_CAMERA_OPEN_FAIL with a reason and
     * returns with isCameraAttached still false, so a later call can retry.
     */
    void attachWithCamera() {
        if (isSurfaceCreated && camera != null && !isCameraAttached) {
            if (surfaceHolder != null) {
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    // This failure is posted after 1000 ms; if a later attach binds the surface
                    // within that time, the removeMessages call below drops it.
                    Message msg = handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setPreviewDisplay, Permission Denied " + e.toString());
                    handler.sendMessageDelayed(msg, 1000);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setPreviewDisplay, " + e.toString()).sendToTarget();
                    return;
                }
            } else {
                // Without a holder the camera is closed before the failure is reported.
                closeCamera();
                handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "noSurfaceHolder").sendToTarget();
                return;
            }
            handler.removeMessages(MESSAGE_ON_CAMERA_OPEN_FAIL);

            // The previous sensor is stopped before being replaced, and any error from stopping it
            // is ignored.
            if (cameraSensor != null) {
                try {
                    cameraSensor.stop();
                } catch (Throwable ignored) {
                }
            }

            cameraSensor = new CameraSensor(context, getSensorProvider());
            cameraSensor.setListener(this);
            scaleGestureDetector = new ScaleGestureDetector(context, new ZoomGestureListener());

            // A parameter failure is reported but does not stop the attach; the failure message
            // still closes the camera when the handler runs it.
            try {
                setCameraParameters();
            } catch (RuntimeException e) {
                handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setparameters").sendToTarget();
            }

            try {
                setCameraOritation();
            } catch (RuntimeException e) {
                e.printStackTrace();
                handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setCameraOritation").sendToTarget();
                return;
            }

            try {
                camera.startPreview();
            } catch (RuntimeException e) {
                handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "startPreview, " + e.toString()).sendToTarget();
                e.printStackTrace();
                return;
            }

            // The sensor starts one second after the preview, and only if it reports itself
            // available.
            if (handler != null) {
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_START_SENSOR, false), 1000);
            }

            // With continuous focus, the move callback tracks the focus state, any pending
            // autoFocus is cancelled, and isSupportContinuousFocus changes how takePicture and
            // motion events behave.
            if (currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                this.setContinuousFocus();
                this.cancelAutoFocus();
                isSupportContinuousFocus = true;
            }
            // The surface content comes from the camera, so the view skips its own drawing.
            setWillNotDraw(true);

            if (cameraStatusCallback != null) {
                cameraStatusCallback.onPreviewStart();
            }

            try {
                if (camera != null) {
                    // Five buffers of one frame each are queued before the callback is registered.
                    // For a 1280x720 NV21 preview at 12 bits per pixel, each buffer is
                    // 1280*720*12/8 = 1,382,400 bytes, about 6.9 MB for all five. If allocation or
                    // registration fails, the preview still runs without frame callbacks.
                    int bufferSize = calculateBufferSize(previewSize, camera);
                    previewBuffer = new byte[5][bufferSize];
                    for (int i = 0; i < 5; i++)
                        camera.addCallbackBuffer(previewBuffer[i]);
                    camera.setPreviewCallbackWithBuffer(this);
                }
            } catch (OutOfMemoryError | RuntimeException outOfMemory) {
                outOfMemory.printStackTrace();
            }
            // Brightness checks and frame work start one second after attach, through the view's
            // own message queue.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLightDetectionActive = true;
                }
            }, 1000);
            // Without continuous focus, an initial focus at the view centre runs right away.
            if (!isSupportContinuousFocus) {
                handleTouchFocus(getWidth() / 2, getHeight() / 2);
            }
            // Set last, so any early return leaves the camera unattached and retryable.
            isCameraAttached = true;

        }
    }

    /**
     * Five frame buffers shared with the camera from one attach until the next attach replaces
     * them.
     */
    byte[][] previewBuffer;//复用预览帧缓冲区

    /**
     * Bytes per frame = width * height * bits per pixel / 8, computed in double and truncated to
     * int.
     */
    private int calculateBufferSize(final Camera.Size previewSize, final Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        long bitsPerPixel = ImageFormat.getBitsPerPixel(parameters.getPreviewFormat());
        return (int) (previewSize.width * previewSize.height * bitsPerPixel / 8d);
    }

    /**
     * Queues the five existing buffers back to the camera; it does nothing before the first attach
     * has allocated them.
     */
    private void releaseBuffers() {
        // Does nothing until an attach has allocated previewBuffer.
        if (previewBuffer == null) {
            return;
        }
        for (int i = 0; i < 5; i++)
            camera.addCallbackBuffer(previewBuffer[i]);
    }

    /**
     * Shuts down in order. It drops the cached frame and cancels a pending open failure. It
     * detaches the frame callback before stopping the preview, then releases the camera through
     * the helper. Finally it stops the sensor and the scanner. The two groups run in separate try
     * blocks, so a camera error still lets the sensor and scanner stop.
     */
    public void closeCamera() {
        log.debug("close camera!");
        clearPreviewCache();
        handler.removeMessages(MESSAGE_ON_CAMERA_OPEN_FAIL);

        try {
            if (camera != null) {
                camera.setPreviewCallbackWithBuffer(null);
                releaseBuffers();
                camera.stopPreview();
                CameraOpenHelper.getInstance().releaseCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (cameraSensor != null) {
                cameraSensor.stop();
                cameraSensor = null;
            }
            if (null != manager) {
                manager.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDisplayOritation() {
        return displayOritation;
    }

    /**
     * Tablets not in portrait leave the display orientation untouched. Otherwise 90 is the
     * fallback, replaced by the computed preview orientation when one is available; the result
     * goes to setDisplayOrientation.
     */
    private void setCameraOritation() {
        if (DeviceUtils2.isTablet(getContext()) && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
            return;
        Camera.Parameters parameters = camera.getParameters();
        displayOritation = 90;
        parameters.set("orientation", "portrait");
        parameters.setRotation(displayOritation);

        int orientation = getPreviewOrientation();
        //如果orientation为-1，则使用上面设置的displayOritation为90
        if (orientation != -1)
            displayOritation = orientation;

        camera.setDisplayOrientation(displayOritation);
    }

    /**
     * 根据当前手机的方向情况取得旋转的角度
     *
     * @return 值在0-360之间 如果camera_info 为null 则返回-1
     */
    private int getPreviewOrientation() {
        // Combines the display rotation with the sensor mounting angle. Back camera: (sensor -
        // display + 360) % 360, so a sensor at 90 on an upright screen gives 90. Front camera,
        // mirrored: (360 - (sensor + display) % 360) % 360, so a sensor at 270 upright gives 90.
        // Returns -1 without camera info or on error.
        if (camera_info == null)
            return -1;
        int degrees = 0;
        try {
            int orientation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getRotation();
            switch (orientation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            // facing 为1表示前置摄像头
            if (camera_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)// 是前置
                degrees = (360 - ((camera_info.orientation + degrees) % 360)) % 360;
            else
                // 后置
                degrees = (camera_info.orientation - degrees + 360) % 360;
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
        return degrees;
    }

    /**
     * Fills one Parameters object step by step and applies it with a single setParameters at the
     * end, then hands the same object to the scanner. Along the way it records focus-area and zoom
     * support and picks the preview and picture sizes. It also resizes this view to the preview
     * aspect ratio and restores flash, focus mode and zoom.
     */
    private void setCameraParameters() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        setPreviewFormat(parameters);

        // Read by handleTouchFocus through setFocusArea and by onDeviceDecelerate.
        isSupportFocusArea = parameters.getMaxNumFocusAreas() > 0;

        parameters.setPictureFormat(ImageFormat.JPEG);
        has_zoom = CameraConfigUtil.isZoomSupported(parameters);
        max_zoom_factor = CameraConfigUtil.getMaxZoom(parameters);
        zoom_ratios = CameraConfigUtil.getZoomRatios(parameters);
        previewSize = CameraConfigUtil.findBestPreviewSize(parameters, CameraConfigUtil.getScreenResolution(getContext()));
        parameters.setPreviewSize(previewSize.width, previewSize.height);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (lp != null) {
            // The preview size is in sensor orientation, so height/width is its portrait aspect. A
            // relatively wider container keeps its width, and the view grows taller and shifts up
            // by the excess over the screen height. Otherwise the view takes the container height
            // and grows wider. Example: a 1080x1800 container (0.6) with a 1920x1080 preview
            // (0.5625) gives a 1080x1920 view.
            if (CameraConfigUtil.previewContainerSize.x * 1.0f / CameraConfigUtil.previewContainerSize.y >= previewSize.height * 1.0f / previewSize.width) {
                lp.width = CameraConfigUtil.previewContainerSize.x;
                lp.height = (int) (CameraConfigUtil.previewContainerSize.x * 1.0f / previewSize.height * previewSize.width);
                lp.topMargin = -(lp.height - CameraConfigUtil.screenSize.y);
            } else {
                lp.height = CameraConfigUtil.previewContainerSize.y;
                lp.width = (int) (lp.height * 1.0f / previewSize.width * previewSize.height);
            }
            // Centres horizontally. A 1080x2000 container with a 1920x1080 preview takes the
            // second branch: height 2000, width 2000/1920*1080 = 1125. On a 1080-wide screen that
            // gives leftMargin -(45)/2 = -22, since integer division truncates toward zero.
            lp.leftMargin = -(lp.width - CameraConfigUtil.screenSize.x) / 2;
            requestLayout();
        }
        // The picture size is matched against the preview size; an exception while setting it is
        // only logged.
        pictureSize = CameraConfigUtil.findBestPictureSize(parameters, previewSize);
        if (pictureSize != null) {
            try {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        parameters.setJpegQuality(70);

        // Devices without flash modes get a null currentFlashMode, so later toggles always try to
        // switch to off.
        if (parameters.getSupportedFlashModes() != null) {
            parameters.setFlashMode(currentFlashMode);
        } else {
            currentFlashMode = null;
        }
        // Continuous-picture focus wins when supported; setFocus also clears isSupportAutoFocus if
        // the chosen mode does not stick.
        if (CameraConfigUtil.isContinuousPictureSupported(parameters)) {
            setFocus(parameters, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            currentFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else {
            setFocus(parameters, Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // Reapplies the zoom kept from before. zoom_factor is zeroed so zoomTo sees a change and
        // applies it to the camera, and the result is copied into this Parameters object so the
        // final setParameters does not undo it.
        if (has_zoom) {
            if (zoom_factor != 0) {
                int save_zoom_factor = zoom_factor;
                zoom_factor = 0;
                zoomTo(save_zoom_factor);
                parameters.setZoom(zoom_factor);
            }
        }
        camera.setParameters(parameters);
        manager.setCameraParameters(parameters);
    }

    /**
     * 设置预览帧图片的颜色模式
     */
    private void setPreviewFormat(Camera.Parameters parameters) {
        // Only plan 2 picks a format, preferring NV21, then YUY2, then the first listed; other
        // plans keep the device's default format.
        if (mTakePicturePlan != 2) {
            // 不需要缓存预览帧时，不设置
            return;
        }

        List<Integer> supportedPreviewFormats = parameters.getSupportedPreviewFormats();
        if (supportedPreviewFormats.contains(ImageFormat.NV21)) {
            // 对NV21做优先处理
            parameters.setPreviewFormat(ImageFormat.NV21);
        } else if (supportedPreviewFormats.contains(ImageFormat.YUY2)) {
            // 对YUY2做其次处理
            parameters.setPreviewFormat(ImageFormat.YUY2);
        } else {
            // 否则直接取第一个
            parameters.setPreviewFormat(supportedPreviewFormats.get(0));
        }
    }

    /**
     * Sets the mode only if it is listed as supported, then reads it back. If the object's mode
     * still differs, isSupportAutoFocus becomes false, which turns off touch and motion focus and
     * makes takePicture shoot without waiting for focus.
     */
    private void setFocus(Camera.Parameters parameters, String focusMode) {
        if (parameters != null) {
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(focusMode)) {
                parameters.setFocusMode(focusMode);
            }
            String currentFocusMode = parameters.getFocusMode();
            if (currentFocusMode != null && !currentFocusMode.equals(focusMode)) {
                this.isSupportAutoFocus = false;
                StatisticsHelper.onEvent("CAMERA_NOT_SUPPORT_AUTO_FOCUS", "info_model", Build.MODEL, "modes", parameters.getSupportedFocusModes().toString());
            }
        }
    }

    /**
     * Any exception from the camera is logged and swallowed.
     */
    private void cancelAutoFocus() {
        try {
            if (camera != null) {
                camera.cancelAutoFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setContinuousFocus() {
        try {
            // Registers onAutoFocusMoving; a failure is only logged.
            camera.setAutoFocusMoveCallback(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Continuous focus reports its scans here: a scan start marks focusing, and a scan end marks
     * focused and stamps focusTime, which takePicture checks.
     */
    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        if (start) {
            currentFocusStatus = FOCUS_STATUS_FOCUSING;
        } else {
            currentFocusStatus = FOCUS_STATUS_FOCUSED;
            focusTime = System.currentTimeMillis();
        }
    }

    public String getCurrentFlashMode() {
        return currentFlashMode;
    }

    public Camera.Size getPictureSize() {
        return pictureSize;
    }

    public boolean isDeviceSupportAutoFocus() {
        return isSupportAutoFocus;
    }

    public boolean isDeviceSupportManulFocus() {
        return isSupportFocusArea;
    }


    /**
     * Converts a device angle into the JPEG rotation used by doTakePicture. -1 is skipped, and the
     * angle is rounded to the nearest multiple of 90 by (orientation + 45) / 90 * 90. So 44
     * becomes 0, 45 becomes 90, and 330 becomes 360, which the modulo below folds back.
     */
    public void onOrientationChanged(int orientation) {
        if (orientation == -1) {
            return;
        }

        try {
            if (camera_info == null) {
                return;
            }
            // convert orientation to 0/90/180/270
            orientation = (orientation + 45) / 90 * 90;
            // 设置旋转角度，使拍照后的图片方向正确
            int rotation;
            // Front camera: (sensor - angle + 360) % 360, so sensor 270 at angle 90 gives 180.
            // Back camera: (sensor + angle) % 360, so sensor 90 at angle 360 gives 90. A back
            // sensor reporting 0 is rewritten to 90 in camera_info itself, which
            // getPreviewOrientation also reads.
            if (camera_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (camera_info.orientation - orientation + 360) % 360;
            } else {
                if (camera_info.orientation == 0) {
                    camera_info.orientation = 90;
                }
                rotation = (camera_info.orientation + orientation) % 360;
            }
            if (rotation != pictureOritation) {
                pictureOritation = rotation;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Off becomes torch, and any other value, including null, becomes off. The new mode is stored
     * only after setParameters succeeds, so a rejected change leaves the remembered mode as it
     * was.
     */
    public void changeFlashMode() {
        if (camera != null) {
            try {
                String toChangeTo = Camera.Parameters.FLASH_MODE_OFF;
                if (TextUtils.equals(currentFlashMode, Camera.Parameters.FLASH_MODE_OFF)) {
                    toChangeTo = Camera.Parameters.FLASH_MODE_TORCH;
                }
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(toChangeTo);
                camera.setParameters(params);
                currentFlashMode = toChangeTo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the flash off without changing currentFlashMode, so resumeFlashMode can restore it.
     */
    public void pauseFlashMode() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF, true);
    }

    /**
     * Reapplies the remembered mode without the preview restart pair.
     */
    public void resumeFlashMode() {
        setFlashMode(currentFlashMode, false);
    }

    /**
     * Writes only when the mode differs from the camera's; with startAndStopPreview, the change is
     * followed by a startPreview and stopPreview pair.
     */
    private void setFlashMode(String mode, boolean startAndStopPreview) {
        try {
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                String current = params.getFlashMode();
                if (!mode.equals(current)) {
                    params.setFlashMode(mode);
                    camera.setParameters(params);
                    if (startAndStopPreview) {
                        camera.startPreview();
                        camera.stopPreview();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the looper of the thread that builds the view, so messages from camera, worker
     * and capture callbacks are handled there one at a time, which serializes the state changes
     * made in these cases.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The flag is cleared first so a new capture can begin. The listener then gets
                // PHOTO_PATH, and the preview is stopped except for plans 2 and 3. Apart from
                // clearing the flag, nothing happens when camera is null.
                case MESSAGE_ON_PICTURE_TAKEN:
                    isTakingPicture = false;

                    if (camera != null) {
                        try {
                            if (takePictureCallback != null) {
                                takePictureCallback.onPictureTaken(PHOTO_PATH);
                            }
                            if (mTakePicturePlan != 2 && mTakePicturePlan != 3) {
                                camera.stopPreview();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // The focus timeout: an attempt still marked focusing after MANUL_FOCUS_DELAY is
                // finished as a failure through onAutoFocus.
                case MESSAGE_ON_FOCUS_CALLBACK:
                    log.debug("focus end by hanlder");
                    if (currentFocusStatus == FOCUS_STATUS_FOCUSING && camera != null) {
                        onAutoFocus(false, camera);
                    }
                    break;
                // Only a failed state is reset, so a focus started during that second is not
                // disturbed.
                case MESSAGE_ON_FOCUS_CLEAR:
                    if (currentFocusStatus == FOCUS_STATUS_FAILED) {
                        currentFocusStatus = FOCUS_STATUS_UNFOCUS;
                    }
                    break;
                case MESSAGE_ON_SDCARD_ERROR:
                    if (takePictureCallback != null) {
                        takePictureCallback.onSdcardError();
                    }
                    break;
                case MESSAGE_ON_START_SENSOR:
                    if (cameraSensor != null && cameraSensor.isAvailable()) {
                        cameraSensor.start();
                    }
                    break;
                // Camera info is read before attaching because orientation setup depends on it; if
                // the surface is not ready yet, surfaceChanged attaches later.
                case MESSAGE_ON_CAMERA_OPEN_SUCCESS:
                    getCameraInfo();
                    if (isSurfaceCreated) {
                        attachWithCamera();
                    }
                    break;
                // Open, attach and write failures end here: the camera is closed before the
                // listener hears the reason string.
                case MESSAGE_ON_CAMERA_OPEN_FAIL:
                    closeCamera();
                    if (cameraStatusCallback != null) {
                        cameraStatusCallback.onCameraOpenFail((String) msg.obj);
                    }
                    break;
                case MESSAGE_ON_LIGHT_LOW:
                    if (cameraStatusCallback != null) {
                        cameraStatusCallback.onLightLow(true);
                    }
                    break;
                // A frame-cache failure switches this view to plan 0, after which takePicturePlan
                // reports 0 and isFrameDataValid returns false; a screen-capture failure below
                // does the same.
                case MESSAGE_ON_CAMERA_PREVIEW_TAKEN_FAIL:
                    mTakePicturePlan = 0;
                    if (takePictureCallback != null) {
                        takePictureCallback.onPreviewTakenFail();
                    }
                    break;
                case MESSAGE_ON_CAMERA_CAPTURE_TAKEN_FAIL:
                    mTakePicturePlan = 0;
                    if (takePictureCallback != null) {
                        takePictureCallback.onCaptureTakenFail();
                    }
                default:
                    break;
            }
        }
    };

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // Both surfaceDestroyed forms clear the attach flags and close the camera; if closing
        // throws, the activity is finished.
        surfaceDestroyed();
    }

    @Override
    public void surfaceDestroyed() {
        try {
            isSurfaceCreated = false;
            isCameraAttached = false;
            closeCamera();
        } catch (Exception e) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * 清空预览缓存
     */
    private void clearPreviewCache() {
        // Only plan 2 has a cache to clear.
        if (mTakePicturePlan != 2 || mPreviewPictureTakenUtil == null) {
            // 非帧缓存拍照方式或已经清空，直接返回
            return;
        }
        // 清除缓存
        mPreviewPictureTakenUtil.clearCache();
    }

    /**
     * Receives touches that are not part of a multi-touch gesture; returning true from it
     * suppresses tap focus.
     */
    private View.OnTouchListener previewTouchListener;

    public void setOnPreviewTouchListener(OnTouchListener l) {
        previewTouchListener = l;
    }


    /**
     * Every event goes to the scale detector first. Multi-touch events are then consumed, and the
     * external listener may consume the rest. Any event left over, including moves, starts a focus
     * at its raw screen coordinates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (scaleGestureDetector != null)
                scaleGestureDetector.onTouchEvent(event);

            if (handleMultiplePoint(event))
                return true;

            if (previewTouchListener != null && previewTouchListener.onTouch(this, event))
                return true;

            handleTouchFocus((int) event.getRawX(), (int) event.getRawY());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 处理多点触摸 ：屏幕触摸事件的action，为什么不用getAction()而用(event.getAction() & MotionEvent.ACTION_MASK).getAction()返回的是触摸事件的类型和触点数量信息。<br/>
     * 其中低8位表示事件类型，高8位表示触点（这是一个多点触控的智能手机）数量信息。
     */
    private boolean handleMultiplePoint(MotionEvent event) {
        // Returns true for every event from a second pointer's down through the final up or
        // cancel, and that final event resets the flag. After the second finger lands, nothing in
        // the gesture reaches tap focus, not even the last lift; single-finger touches return
        // false.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isMultitouch) {
                    isMultitouch = false;
                    return true;
                } else {
                    isMultitouch = false;
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isMultitouch = true;
                break;
        }
        return isMultitouch;
    }

    /**
     * 处理手动对焦
     */
    private void handleTouchFocus(int x, int y) {
        // Needs a camera and working autofocus. It cancels any running focus and sets focus and
        // metering areas at the point. When the remembered mode is not auto, it switches to auto
        // and drops the move callback. It then starts autoFocus with the 6-second timeout and
        // tells the listener. On a continuous-focus device, onAutoFocus switches back afterwards.
        if (camera != null && isSupportAutoFocus) {
            focusPoint.x = x;
            focusPoint.y = y;
            log.debug("x: " + focusPoint.x + "  y:" + focusPoint.y);
            try {
                this.cancelAutoFocus();
                this.setFocusArea(x, y);

                if (currentFocusMode != Camera.Parameters.FOCUS_MODE_AUTO) {
                    setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    camera.setAutoFocusMoveCallback(null);
                }

                currentFocusStatus = FOCUS_STATUS_FOCUSING;
                handler.removeMessages(MESSAGE_ON_FOCUS_CLEAR);
                log.debug("focus start");
                camera.autoFocus(this);
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), MANUL_FOCUS_DELAY);

                if (focusCallback != null) {
                    this.focusCallback.onFocusStart(false, focusPoint.x, focusPoint.y);
                }
                CameraStatistics.getInstance().recordTouchFocus(true);
            } catch (Exception exception) {
                log.error("exception: " + exception.toString());
            }
        }
    }

    /**
     * Maps the camera's area space, -1000 to 1000 on each axis, onto view pixels. It mirrors for
     * the front camera, rotates by the display orientation, scales 2000 units to the view size and
     * moves the origin to the view centre. Example: a 1080x1920 view with a back camera at 90 maps
     * camera point (0, -1000) to (1080, 960), the middle of the right edge.
     */
    private Matrix calculateCameraToPreviewMatrix() {
        Matrix matrix = new Matrix();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(CAMERA_ID, info);
        // 前置摄像头需要水平镜像
        matrix.setScale(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? -1
                : 1, 1);
        matrix.postRotate(displayOritation);
        matrix.postScale(getWidth() / 2000f, getHeight() / 2000f);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        return matrix;
    }

    /**
     * Inverts that matrix to turn a touch into camera coordinates, then builds a 100-unit square
     * around it with weight 1000. The square slides inside the bounds rather than shrinking: a
     * point at x = 980 gives 930..1030, shifted to 900..1000.
     */
    private ArrayList<Camera.Area> getAreas(float x, float y) {
        float[] coords = {x, y};
        android.graphics.Matrix matrix = calculateCameraToPreviewMatrix();
        Matrix inverse = new android.graphics.Matrix();
        matrix.invert(inverse);
        inverse.mapPoints(coords);
        final int focus_areas_size = 100;
        float focus_x = coords[0];
        float focus_y = coords[1];

        Rect rect = new Rect();
        rect.left = (int) focus_x - focus_areas_size / 2;
        rect.right = (int) focus_x + focus_areas_size / 2;
        rect.top = (int) focus_y - focus_areas_size / 2;
        rect.bottom = (int) focus_y + focus_areas_size / 2;
        if (rect.left < -1000) {
            rect.left = -1000;
            rect.right = rect.left + focus_areas_size;
        } else if (rect.right > 1000) {
            rect.right = 1000;
            rect.left = rect.right - focus_areas_size;
        }
        if (rect.top < -1000) {
            rect.top = -1000;
            rect.bottom = rect.top + focus_areas_size;
        } else if (rect.bottom > 1000) {
            rect.bottom = 1000;
            rect.top = rect.bottom - focus_areas_size;
        }
        ArrayList<Camera.Area> areas = new ArrayList<>();
        areas.add(new Camera.Area(rect, 1000));
        return areas;
    }

    /**
     * Multiplies the current ratio by the gesture scale and picks a zoom index. 1x or less means
     * index 0, and the top ratio or more means the maximum. Growing picks the first index from the
     * current one upward whose ratio reaches the target; shrinking picks the first index downward
     * at or below it. With ratios 100, 150, 200, 300 at index 1, scale 1.1 targets 1.65 and lands
     * on index 2, while scale 0.9 targets 1.35 and lands on index 0.
     */
    public void scaleZoom(float scale) {
        if (camera != null && has_zoom) {
            float zoom_ratio = (float) zoom_ratios.get(zoom_factor) / 100.0f;
            zoom_ratio *= scale;
            int new_zoom_factor = zoom_factor;
            if (zoom_ratio <= 1.0f) {
                new_zoom_factor = 0;
            } else if (zoom_ratio >= (float) zoom_ratios.get(max_zoom_factor) / 100.0f) {
                new_zoom_factor = max_zoom_factor;
            } else if (scale > 1.0f) {
                for (int i = zoom_factor; i < zoom_ratios.size(); ++i)
                    if ((float) zoom_ratios.get(i) / 100.0f >= zoom_ratio) {
                        new_zoom_factor = i;
                        break;
                    }
            } else {
                for (int i = zoom_factor; i >= 0; --i)
                    if ((float) zoom_ratios.get(i) / 100.0f <= zoom_ratio) {
                        new_zoom_factor = i;
                        break;
                    }
            }
            zoomTo(new_zoom_factor);
        }
    }

    /**
     * Clamps to 0..max_zoom_factor and acts only on a change. zoom_factor is updated only if the
     * camera accepts it, but focus areas are cleared and the focus state reset either way.
     */
    public void zoomTo(int zoom) {
        if (zoom < 0) {
            zoom = 0;
        }
        if (zoom > max_zoom_factor) {
            zoom = max_zoom_factor;
        }
        if (zoom != zoom_factor && camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported()) {
                final int new_zoom = zoom;
                parameters.setZoom(new_zoom);
                try {
                    camera.setParameters(parameters);
                    zoom_factor = new_zoom;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                this.clearFocusAreas();
                if (focusCallback != null) {
                    this.focusCallback.onFocusClear();
                }
                currentFocusStatus = FOCUS_STATUS_UNFOCUS;
            }
        }
    }

    /**
     * 设置手动对焦的对焦区域
     */
    private void setFocusArea(int x, int y) {
        // Focus areas need focus-area support; metering areas need only metering support. Both use
        // the same Parameters object, so the metering write also carries the focus areas set
        // above, and a failed write is logged without stopping the other.
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();

        if (this.isSupportFocusArea) {
            parameters.setFocusAreas(getAreas(x, y));
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                log.error("set focus area fail: " + e.toString());
            }
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(getAreas(x, y));
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                log.error("set metering area fail: " + e.toString());
            }
        }
    }

    /**
     * 清空手动对焦的对焦区域
     */
    public void clearFocusAreas() {
        // Null areas hand area selection back to the camera, and parameters are written only when
        // something changed. It uses camera without a null check, so callers need an open camera.
        Camera.Parameters parameters = camera.getParameters();
        boolean update = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(null);
            update = true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(null);
            update = true;
        }
        if (update) {
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                log.error("set parameters failed: " + e.toString());
            }
        }
    }

    /**
     * Starts a capture unless one is already running. With autofocus, a continuous device or a
     * focus under FOCUS_VALID_TIME old shoots at once. Otherwise, unless a focus is already
     * running, it forces auto mode and starts autoFocus with the timeout, and onAutoFocus shoots
     * on success; a focus already running just has its result awaited. Without autofocus it shoots
     * at once, and an exception falls back to shooting directly.
     */
    public synchronized void takePicture(boolean fixPicturePortraint) {
        this.fixPicturePortraint = fixPicturePortraint;
        autoFocusTakePic = true;
        try {
            if (!isTakingPicture) {
                isTakingPicture = true;
                if (this.isSupportAutoFocus) {
                    if (isSupportContinuousFocus || (currentFocusStatus == FOCUS_STATUS_FOCUSED && System.currentTimeMillis() - focusTime < FOCUS_VALID_TIME)) {
                        autoFocusTakePic = false;
                        doTakePicture();
                    } else if (currentFocusStatus != FOCUS_STATUS_FOCUSING) {
                        cancelAutoFocus();
                        Camera.Parameters parameters = camera.getParameters();
                        setFocus(parameters, Camera.Parameters.FOCUS_MODE_AUTO);
                        camera.setParameters(parameters);
                        currentFocusStatus = FOCUS_STATUS_FOCUSING;
                        camera.autoFocus(this);
                        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), MANUL_FOCUS_DELAY);
                    }
                } else {
                    doTakePicture();
                }
            }
        } catch (Exception e) {
            isTakingPicture = false;
            log.debug("take picture fail: " + e.toString());
            doTakePicture();
        }
    }

    /**
     * Sets the JPEG rotation: 90 when portrait is forced, otherwise the tracked device angle.
     * Where the camera allows it, on API 17 and later, it mutes the shutter, and it applies a
     * model-specific flash-off. It detaches frame callbacks so no frames are processed during
     * capture and requests only the JPEG callback. A failure clears isTakingPicture and records
     * the error.
     */
    private synchronized void doTakePicture() {
        takePictureCallback.onTakePictureStart();
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(fixPicturePortraint
                    ? 90
                    : pictureOritation);//拍照设置旋转为当前角度
            camera.setParameters(parameters);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    if (camera_info != null)
                        if (camera_info.canDisableShutterSound) {
                            camera.enableShutterSound(false);
                        }
                } catch (NoSuchFieldError e) {
                    log.error("shut down sound fail: " + e.toString());
                }
            }
            if ("SM-N9002".equals(Build.MODEL)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
            camera.setPreviewCallbackWithBuffer(null);
            camera.setOneShotPreviewCallback(null);
            camera.takePicture(null, null, pictureCallback);
        } catch (Exception e) {
            isTakingPicture = false;
            log.error("take picture fail: " + e.toString());
            StatisticsHelper.onEvent("CAMERA_TAKING_PICTURE_FAIL", "err", e.toString());
        }
    }

    /**
     * Start is reported directly. Success and storage errors go through the normal handler
     * messages, and failure drops the plan to 0.
     */
    private PreviewPictureTakenUtil.PreviewPictureCallback mFramePicStatusCallBack = new PreviewPictureTakenUtil.PreviewPictureCallback() {
        @Override
        public void onTakeStart() {
            takePictureCallback.onTakePictureStart();
        }

        @Override
        public void onTakeSuccess() {
            handler.sendMessage(handler.obtainMessage(MESSAGE_ON_PICTURE_TAKEN, false));
        }

        @Override
        public void onTakeFail() {
            handler.sendMessage(handler.obtainMessage(MESSAGE_ON_CAMERA_PREVIEW_TAKEN_FAIL,
                    "resultData为null"));
        }

        @Override
        public void onSdcardError() {
            handler.sendMessage(handler.obtainMessage(MESSAGE_ON_SDCARD_ERROR, false));
        }
    };

    /**
     * Receives the JPEG, and the action provider learns whether data arrived. With data and a
     * path, free space is checked against the JPEG size, and the file is then written by a
     * TaskUtils worker whose result comes back through the handler. Empty data is treated as an
     * open failure, which closes the camera.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            com.dradenor.camera.config.provider.CameraProviderManager.getInstance().getActionProvider().onTakePictureResult(data != null && data.length > 0);
            if (data != null && data.length > 0) {
                if (PHOTO_PATH != null) {
                    com.dradenor.camera.config.provider.CameraProviderManager.getInstance().getConfigProvider().recordEvent(CameraStatEvent.LIVE_CAMERA_GO_CROP);
                    // 存储空间不足
                    if (FileUtils.getAvailableSize(Environment.getExternalStorageDirectory()) < data.length) {
                        // Not enough space: nothing is written and the storage error is reported.
                        handler.sendMessage(handler.obtainMessage(MESSAGE_ON_SDCARD_ERROR, false));
                        return;
                    }
                    TaskUtils.execute(new Worker() {
                        @Override
                        public void work() {
                            if (FileUtils.writeFile(PHOTO_PATH, data)) {
                                handler.sendMessage(handler.obtainMessage(MESSAGE_ON_PICTURE_TAKEN, false));
                            } else {
                                // A failed write also goes through the open-failure path, which
                                // closes the camera.
                                handler.sendMessage(handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL,
                                        "resultData为null"));
                                StatisticsHelper.onEvent("CAMERA_WRITE_PIC_FAILED");
                            }
                        }
                    });
                }
            } else {
                com.dradenor.camera.config.provider.CameraProviderManager.getInstance().getConfigProvider().recordEvent(CameraStatEvent.LIVE_CAMERA_TAKE_DATA_NULL);
                handler.sendMessage(handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "data为null"));
            }
        }
    };

    /**
     * Opens unless the permission dialog is pending, and restarts the one-second delay before
     * brightness checks.
     */
    public void onResume() {
        log.debug("camera on resume");
        if (!permissionDenied) {
            openCamera();
        }
        resumeTimestamp = SystemClock.elapsedRealtime();
    }

    /**
     * Resets the focus state and the attach flag so the next open reconfigures fully.
     */
    public void onPause() {
        log.debug("camera on pause");
        currentFocusStatus = FOCUS_STATUS_UNFOCUS;
        isCameraAttached = false;
        closeCamera();
    }

    /**
     * Reopens the camera and turns the flash off without touching currentFlashMode, which
     * setCameraParameters reapplies once a camera is configured again.
     */
    public void resetCamera() {
        isCameraAttached = false;
        closeCamera();
        if (!permissionDenied) {
            openCamera();
        }
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF, false);
    }

    /**
     * Called by the camera, or by the timeout message with false, and first cancels the timeout.
     * On success it records the time, fires a waiting shot and resets the failure count. On
     * failure it aborts a waiting shot with onFocusFail, marks the state failed, counts it and
     * schedules the reset to unfocused one second later. Continuous devices then return to
     * continuous mode, and the listener, if set, hears the outcome with the last focus point.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            handler.removeMessages(MESSAGE_ON_FOCUS_CALLBACK);
        }
        if (success) {
            currentFocusStatus = FOCUS_STATUS_FOCUSED;
            focusTime = System.currentTimeMillis();
            CameraStatistics.getInstance().recordFocusTime(focusTime);
            if (isTakingPicture && autoFocusTakePic) {
                doTakePicture();
            }
            focusFailedNum = 0;
        } else {
            if (isTakingPicture) {//自动对焦失败，并且处于takepicture状态
                isTakingPicture = false;
                if (cameraStatusCallback != null) {
                    cameraStatusCallback.onFocusFail();
                }
            }
            currentFocusStatus = FOCUS_STATUS_FAILED;
            focusFailedNum++;
            if (handler != null) {
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CLEAR, false), 1000);
            }
        }
        if (isSupportContinuousFocus) {
            setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            setContinuousFocus();
            cancelAutoFocus();
        }
        if (this.focusCallback != null) {
            this.focusCallback.onFocusFinish(focusPoint.x, focusPoint.y, success);
        }
    }

    /**
     * Errors are swallowed, leaving the previous mode in place.
     */
    private void setFocusMode(String focusMode) {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                setFocus(parameters, focusMode);
                camera.setParameters(parameters);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Unless a capture or continuous focus is active, the state returns to unfocused, the failure
     * count resets, any running focus is cancelled and the listener gets onFocusClear.
     */
    @Override
    public void onDeviceAccelerate() {
        if (isTakingPicture || isSupportContinuousFocus)
            return;

        currentFocusStatus = FOCUS_STATUS_UNFOCUS;
        focusFailedNum = 0;
        try {
            cancelAutoFocus();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (this.focusCallback != null) {
            this.focusCallback.onFocusClear();
        }

    }

    //减速运动，开始聚焦！
    @Override
    public void onDeviceDecelerate() {
        // Starts a centre focus, but only from the unfocused state, so a failed state waits for
        // its one-second reset. With three failures counted, the next call reports onFocusFail
        // once and zeroes the count, then focuses again if the state has already been reset.
        if (isTakingPicture || isSupportContinuousFocus
                || !isSupportAutoFocus)
            return;

        if (focusFailedNum >= MAX_FOCUS_FAILED_NUM) {
            if (cameraStatusCallback != null) {
                cameraStatusCallback.onFocusFail();
            }
            focusFailedNum = 0;
        }
        try {
            if (camera != null && currentFocusStatus == FOCUS_STATUS_UNFOCUS) {
                log.debug("start focus");
                if (isSupportFocusArea) {
                    this.clearFocusAreas();
                }
                currentFocusStatus = FOCUS_STATUS_FOCUSING;
                focusPoint.x = getWidth() / 2;
                focusPoint.y = getHeight() / 2;
                this.cancelAutoFocus();
                camera.autoFocus(this);
                if (handler != null) {
                    handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), MANUL_FOCUS_DELAY);
                }
                if (focusCallback != null) {
                    this.focusCallback.onFocusStart(true, getWidth() / 2, getHeight() / 2);
                }
            }
        } catch (RuntimeException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPhoneLevel(float direction, float pitch, float roll) {
        // Forwards the three angles unchanged.
        if (phoneLevelCallback != null) {
            phoneLevelCallback.onPhoneLevel(direction, pitch, roll);
        }
    }

    public void onScanCodeSuccess(n result) {
        // Scan results reach the host only when a listener is set.
        if (null != scanCodeDataListener) {
            scanCodeDataListener.onScanCodeData(result);
        }
    }

    /**
     * Start, stop and quit all delegate to the scanner created in the constructor.
     */
    public void startScanCode() {
        if (null != manager) {
            manager.start();
        }
    }

    public void stopScanCode() {
        if (null != manager) {
            manager.stop();
        }
    }

    public void quitScanCode() {
        if (null != manager) {
            manager.quit();
        }
    }

    public boolean isFrameDataValid() {
        // Only plan 2 can have a valid cached frame; other plans, including one dropped to 0 after
        // a failure, return false.
        if (mTakePicturePlan == 2) {
            return mPreviewPictureTakenUtil.isFrameDataValid();
        }
        return false;
    }


    /**
     * Feeds pinch gestures into scaleZoom; returning true makes the detector measure the next
     * scale factor from the current span.
     */
    public class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        ZoomGestureListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (camera != null && has_zoom)
                scaleZoom(detector.getScaleFactor());
            return true;
        }
    }
}
