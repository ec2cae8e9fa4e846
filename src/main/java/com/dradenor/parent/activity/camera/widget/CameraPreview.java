/*
 * Shows a live camera preview in a TextureView, sizes and crops it to fill the screen, and handles
 * focus, zoom, flash, brightness sampling and still capture. The camera is opened through
 * CameraPreOpener, and its result can arrive before or after the surface-available callback;
 * whichever comes second calls attachWithCamera. That method sets the camera parameters, registers
 * a reused preview buffer and starts the preview. Most state changes go through the view's
 * Handler: open failures, a 3 s first-frame watchdog that reopens the camera, 6 s focus and
 * capture timeouts, and the photo-saved callback. Most methods first ask PatchProxy whether a
 * replacement handles the call, and return early when it does. Callers pair onResume with onPause
 * and set a photo path and a picture callback before calling takePicture.
 */
package com.dradenor.parent.activity.camera.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.camera.CameraPreOpener;
import com.dradenor.parent.base.ActivityTracker;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.utils.PermissionDialogHelper;
import com.dradenor.parent.utils.PerfMonitor;
import com.dradenor.parent.utils.RedirectConfig;
import com.dradenor.parent.utils.ScreenUtil;

import analytics.Analytics;
import callback.ResultCallback;
import app.prefs.AppUtils;
import app.prefs.DeviceUtils2;
import app.prefs.FileUtils;
import app.task.Logger2;
import permission.PermissionChecker;
import app.scheduler.CameraExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@TargetApi(17)
public class CameraPreview extends TextureView implements TextureView.SurfaceTextureListener, ShakeDetector.DeviceMotionListener, CameraSensor.SensorInterface, Camera.AutoFocusCallback, Camera.PreviewCallback, Camera.AutoFocusMoveCallback {
    /**
     * Hook passed to PatchProxy.proxy at the top of the outer class's methods; each anonymous and
     * inner class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static Logger2 log = Logger2.getLogger("CameraPreview");
    /**
     * Reused ARGB bitmap for mode-change captures in onPreviewFrame; it is created once at preview
     * size and overwritten on each capture.
     */
    private Bitmap blurBitmap;
    /**
     * Set by takePicture; when true, doTakePicture forces a 90 degree JPEG rotation instead of the
     * tracked device orientation.
     */
    private boolean fixPicturePortraint;
    /**
     * Raised by setModeId when the mode changes. It is cleared by the next preview frame handled
     * while light detection is active, and that frame is captured once for
     * cameraSearchModeCallback.
     */
    private boolean isChangeSearchMode;
    /**
     * Chosen preview size as the camera reports it; its height becomes the on-screen width. It is
     * kept across reattaches and cleared only when the navigation bar height changes.
     */
    private Camera.Size previewSize;
    /**
     * Surface the preview is drawn to, replaced in onSurfaceTextureAvailable; attachWithCamera
     * reports an open failure if it is still null.
     */
    private SurfaceTexture surfaceTexture = null;
    /**
     * Open camera, assigned from the CameraPreOpener result and nulled by closeCamera; volatile,
     * so reads on any thread see the latest assignment, including the one made in the open
     * callback.
     */
    public volatile Camera camera = null;
    CameraSensor cameraSensor = null;
    private Context context = null;
    String PHOTO_PATH = null;
    /**
     * Keeps attachWithCamera from running twice for one open camera; cleared on surface destroy
     * and in resetCamera.
     */
    private boolean isCameraAttached = false;
    FocusListener focusCallback = null;
    CameraEventListener takePictureCallback = null;
    ControlCallback cameraStatusCallback = null;
    CaptureCallback cameraSearchModeCallback = null;
    GestureListener mOnGestureListener;
    private ScaleGestureDetector scaleGestureDetector = null;
    private GestureDetector mGestureDetector = null;
    /**
     * Remembered flash mode, re-applied by setCameraParameters; it becomes null when the device
     * lists no flash modes.
     */
    private String currentFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Becomes continuous-picture in setCameraParameters when the device supports it, otherwise
     * stays auto; attachWithCamera branches on it.
     */
    private String currentFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;
    /**
     * Camera id passed to Camera.getCameraInfo; overwritten with the id carried by each open
     * result.
     */
    public int CAMERA_ID = Camera.CameraInfo.CAMERA_FACING_BACK;
    Camera.Size pictureSize = null;
    /**
     * Focus states stored in currentFocusStatus; several methods compare against the raw values 0
     * to 3 rather than these names.
     */
    private final int FOCUS_STATUS_UNFOCUS = 0;
    private final int FOCUS_STATUS_FOCUSING = 1;
    private final int FOCUS_STATUS_FOCUSED = 2;
    private final int FOCUS_STATUS_FAILED = 3;
    /**
     * Changed by autofocus results, continuous-focus moves, taps, device motion and zoom;
     * takePicture reads it to decide whether to refocus before shooting.
     */
    int currentFocusStatus = FOCUS_STATUS_UNFOCUS;
    /**
     * View coordinates of the last focus target, passed to focusCallback from onAutoFocus after
     * adding the crop margins.
     */
    private Point focusPoint = new Point(0, 0);
    /**
     * Wall-clock time of the last successful focus; takePicture treats focus older than 2000 ms as
     * stale.
     */
    long focusTime = 0;
    private final int FOCUS_VALID_TIME = 2000;
    private final long MANUL_FOCUS_DELAY = 6000;
    private final long PREVIEW_TIMEOUT_PERIOD = 3000;
    private final long PICTURE_TIMEOUT_PERIOD = 6000;
    /**
     * Consecutive autofocus failures. Once the count reaches MAX_FOCUS_FAILED_NUM, the next
     * deceleration calls onReset and restarts it from zero.
     */
    private int focusFailedNum = 0;
    private int MAX_FOCUS_FAILED_NUM = 3;
    private boolean isSupportFocusArea = false;
    private boolean isSupportAutoFocus = true;
    private boolean isSupportContinuousFocus = false;
    /**
     * Zoom state filled by setCameraParameters. zoom_factor is an index into zoom_ratios, whose
     * entries are ratios times 100, and it survives reattaches so the zoom level can be restored.
     */
    boolean has_zoom = false;
    private int zoom_factor = 0;
    private int max_zoom_factor = 0;
    private List<Integer> zoom_ratios = null;
    /**
     * Set when any event in the current gesture has more than one pointer, so the closing
     * ACTION_UP of a pinch does not also trigger tap-to-focus.
     */
    private boolean isMultitouch = false;
    /**
     * Handler message codes, each handled in the handler below; several call sites post the raw
     * value 1 for MESSAGE_ON_FOCUS_CALLBACK.
     */
    private final int MESSAGE_ON_PICTURE_TAKEN = 0;
    private final int MESSAGE_ON_FOCUS_CALLBACK = 1;
    private final int MESSAGE_ON_FOCUS_CLEAR = 2;
    private final int MESSAGE_ON_SDCARD_ERROR = 3;
    private final int MESSAGE_ON_START_SENSOR = 4;
    private final int MESSAGE_ON_CAMERA_OPEN_SUCCESS = 5;
    private final int MESSAGE_ON_CAMERA_OPEN_FAIL = 6;
    private final int MESSAGE_ON_CAMERA_WAIT_PREVIEW = 7;
    private final int MESSAGE_ON_PICTURE_TAKEN_TIMEOUT = 8;
    private final int MESSAGE_ON_FIRST_FRAME_ARRIVAL = 9;
    /**
     * True from takePicture until the photo is saved, fails or times out; it blocks a second
     * capture and suppresses motion-driven refocusing.
     */
    private boolean isTakingPicture = false;
    /**
     * displayOritation is fixed at 90 by setCameraOritation and feeds the touch-to-camera matrix;
     * pictureOritation tracks device rotation for the JPEG.
     */
    private int displayOritation = 0;
    private int pictureOritation = 0;
    private boolean isSurfaceCreated = false;
    /**
     * expectedSize is the view's target pixel size and scaledPreviewSize is the rotated preview
     * scaled to cover it; setCameraParameters rewrites both.
     */
    private Point expectedSize, scaledPreviewSize = new Point();
    /**
     * Becomes true one second after the camera attaches; until then each preview frame is only
     * handed back to the camera.
     */
    boolean isLightDetectionActive = false;
    /**
     * False until a frame arrives after a start; startPreviewView restarts in place only when the
     * last start produced a frame.
     */
    private boolean isPreviewSuccess = false;
    /**
     * mExpandWidth widens the view on each side and mCollapsedHeight is taken off the screen
     * height; setCameraParameters may replace mExpandWidth with the computed horizontal overhang.
     */
    private int mExpandWidth = 0;
    private int mCollapsedHeight = 0;
    /**
     * Cached navigation bar height; -1 means it has not been read yet.
     */
    private int virtualNaviBarHeight = -1;
    /**
     * The margins are crop offsets added to the focus points reported to focusCallback. Taps above
     * mFocusNoTouchTop do not focus, and mMaxPictureWidth is passed to the picture size choice.
     */
    private int leftMargin = 0, topMargin = 0, mMaxPictureWidth = 0, mFocusNoTouchTop = 0;
    /**
     * Current capture mode; mode 2 skips both the mode-change capture and the brightness sampling.
     */
    private int modeId = 1;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the view. When a camera is open, closeCamera removes all its pending messages.
     */
    Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void handleMessage(Message message) {
            Object[] args = {message};
            Class[] types = new Class[]{Message.class};
            // When PatchProxy reports the call as supported, the replacement has handled it and
            // the built-in handling below is skipped.
            if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 19738, types, void.class).isSupported) {
                return;
            }
            super.handleMessage(message);
            switch (message.what) {
                // Runs after PictureCallback.save has written the file. The preview is stopped,
                // the caller gets the path, and only then may a new capture start.
                case MESSAGE_ON_PICTURE_TAKEN:
                    PerfMonitor.photoEnd = SystemClock.elapsedRealtime();
                    PerfMonitor.reportPhotoPerf();
                    if (camera != null) {
                        try {
                            camera.stopPreview();
                        } catch (Exception e) {
                        }
                    }

                    if (takePictureCallback != null) {
                        takePictureCallback.onPhotoSaved(PHOTO_PATH);
                    }

                    isTakingPicture = false;
                    break;
                // Focus watchdog posted 6 s after autoFocus; if the driver has not answered by
                // then, the attempt is treated as a failed focus.
                case MESSAGE_ON_FOCUS_CALLBACK:
                    if (currentFocusStatus == 1) {
                        onAutoFocus(false, camera);
                    }
                    break;
                // Posted 1 s after a failed focus so the failed state returns to unfocused and
                // device motion can start a new focus.
                case MESSAGE_ON_FOCUS_CLEAR:
                    if (currentFocusStatus == 3) {
                        currentFocusStatus = 0;
                    }
                    break;
                // Posted by open and attach failures with a reason string in obj. The camera is
                // closed first. Below Android M, when DeviceUtils2.isHuawei() holds, the
                // permission dialog is shown instead of passing the reason to onPathChanged.
                case MESSAGE_ON_CAMERA_OPEN_FAIL:
                    int cameraId = CAMERA_ID;
                    PerfMonitor.cameraState = 0;
                    PerfMonitor.cameraErrorType = 1;
                    PerfMonitor.cameraExtraInfo = cameraId;
                    PerfMonitor.reportCameraPerf();
                    PerfMonitor.cameraPreviewStart = 0;
                    closeCamera();
                    String errorMsg = (String) message.obj;
                    if (cameraStatusCallback != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && DeviceUtils2.isHuawei()) {
                            showPermissionSettingDialog(true);
                        } else {
                            cameraStatusCallback.onPathChanged(errorMsg);
                        }
                    }

                    Analytics.logEventWithParams("CAMERA_OPEN_FAIL", "msg", errorMsg, "hasPermission", String.valueOf(checkCameraPermission()));
                    break;
                case MESSAGE_ON_SDCARD_ERROR:
                    if (takePictureCallback != null) {
                        takePictureCallback.onRetry();
                    }
                    break;
                // Posted 6 s after a capture only when DeviceUtils2.isHuawei() holds, and removed
                // when the JPEG arrives; otherwise the camera is closed and the caller is told.
                case MESSAGE_ON_PICTURE_TAKEN_TIMEOUT:
                    isTakingPicture = false;
                    closeCamera();
                    String msg = (String) message.obj;
                    if (cameraStatusCallback != null) {
                        cameraStatusCallback.onPathChanged(msg);
                    }

                    Analytics.logEventWithParams("CAMERA_PICTURE_TIMEOUT", "msg", msg, "hasPermission", String.valueOf(checkCameraPermission()));
                    break;
                // Posted one second after attach when continuous focus is not in use, so
                // motion-triggered focusing starts then.
                case MESSAGE_ON_START_SENSOR:
                    if (cameraSensor != null && cameraSensor.sensorAvailable()) {
                        cameraSensor.start();
                    }
                    break;
                // The surface may not exist yet; in that case onSurfaceTextureAvailable does the
                // attach when it arrives.
                case MESSAGE_ON_CAMERA_OPEN_SUCCESS:
                    int camId = CAMERA_ID;
                    PerfMonitor.cameraState = 1;
                    PerfMonitor.cameraErrorType = 0;
                    PerfMonitor.cameraExtraInfo = camId;
                    if (isSurfaceCreated) {
                        attachWithCamera();
                    }
                    break;
                // Posted by the first preview frame after a start; this calls the non-open branch
                // of showPermissionSettingDialog.
                case MESSAGE_ON_FIRST_FRAME_ARRIVAL:
                    showPermissionSettingDialog(false);
                    break;
                // Preview watchdog: no frame arrived within PREVIEW_TIMEOUT_PERIOD after
                // startPreview, so the camera is closed and opened again.
                case MESSAGE_ON_CAMERA_WAIT_PREVIEW:
                    reopenCamera();
                    break;
            }
        }
    };
    /**
     * Passed to Camera.takePicture as the JPEG callback; built in the constructor.
     */
    private Camera.PictureCallback pictureCallback;

    /** The capture callback, whose {@code save} writes a taken picture to PHOTO_PATH off the UI thread. */
    abstract class PictureCallback implements Camera.PictureCallback {
        /** Writes the JPEG; the photo is then reported as taken, or a write failure as a storage error. */
        public final void save(byte[] data) {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(PHOTO_PATH)) {
                out.write(data);
                handler.sendEmptyMessage(MESSAGE_ON_PICTURE_TAKEN);
            } catch (IOException e) {
                // The flag is cleared here because the storage-error branch of the handler does
                // not clear it.
                isTakingPicture = false;
                handler.sendMessage(handler.obtainMessage(MESSAGE_ON_SDCARD_ERROR, false));
            }
        }
    }

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyle, int defaultExpandWidth) {
        // The default collapsed height is the status bar height.
        this(context, attrs, defStyle, defaultExpandWidth, AppUtils.getStatusBarHeight(), 0);
    }

    /**
     * Builds the JPEG callback, wraps a non-Activity context so it can be swapped later, reads
     * three size attributes and computes the initial geometry before the surface exists.
     */
    public CameraPreview(Context context, AttributeSet attrs, int defStyle, int defaultExpandWidth, int defaultCollapsedHeight, int defaultFocusNoTouchTop) {
        super(context, attrs, defStyle);
        this.pictureCallback = new PictureCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Receives the JPEG bytes, checks free space and hands the write to CameraExecutor;
            // any path that does not reach the write clears isTakingPicture itself.
            @Override
            public final void onPictureTaken(byte[] data, Camera camera) {
                if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 19740, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The timeout posted by doTakePicture is cancelled as soon as any JPEG callback
                // arrives, even an empty one.
                boolean isHuawei = DeviceUtils2.isHuawei();
                if (isHuawei) {
                    handler.removeMessages(MESSAGE_ON_PICTURE_TAKEN_TIMEOUT);
                }

                // Empty data or a null photo path ends the capture quietly with no callback, so a
                // path must be set before shooting.
                if (data != null && data.length > 0) {
                    if (PHOTO_PATH == null) {
                        isTakingPicture = false;
                    } else {
                        long len = 0L;

                        // If the free-space query throws, len stays 0 and any non-empty picture is
                        // reported as a storage error.
                        try {
                            len = com.baidu.homework.common.utils.FileUtils.getAvailableSize(Environment.getExternalStorageDirectory());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Example: 2 MB free and a 3 MB JPEG gives a storage error; with enough
                        // space the bytes go to a PictureSaveTask on CameraExecutor.
                        if (len < data.length) {
                            handler.sendMessage(handler.obtainMessage(MESSAGE_ON_SDCARD_ERROR, false));
                            isTakingPicture = false;
                        } else {
                            CameraExecutor.execute(new PictureSaveTask(this, data));
                        }

                    }
                } else {
                    isTakingPicture = false;
                }
            }
        };
        // An Activity context is kept as is. Any other context is wrapped, so
        // replaceContextForView can swap its base later and getActivity can unwrap it.
        if (context instanceof Activity) {
            this.context = context;
        } else {
            this.context = new MutableContextWrapper(context);
        }

        // Indexes follow the order of the attribute array: 0 is the collapsed height, 1 the expand
        // width and 2 the focus no-touch top, each falling back to the constructor argument.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{2130968823, 2130969000, 2130969047});
        this.mExpandWidth = typedArray.getDimensionPixelOffset(1, defaultExpandWidth);
        this.mCollapsedHeight = typedArray.getDimensionPixelOffset(0, defaultCollapsedHeight);
        this.mFocusNoTouchTop = typedArray.getDimensionPixelOffset(2, defaultFocusNoTouchTop);
        typedArray.recycle();
        initPreviewGeometry();
        // Usually null at construction; onSurfaceTextureAvailable supplies the real texture.
        this.surfaceTexture = this.getSurfaceTexture();
        this.setSurfaceTextureListener(this);
        this.setKeepScreenOn(true);
    }

    /**
     * The surface and the camera become ready in either order; if the camera is already open, this
     * is the second event and attaches now.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Object[] args = {surface, width, height};
        ChangeQuickRedirect changeQuickRedirect = CameraPreview.changeQuickRedirect;
        Class[] types = new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 19698, types, void.class).isSupported) {
            return;
        }
        surfaceTexture = surface;
        isSurfaceCreated = true;
        if (camera != null && isSurfaceCreated) {
            attachWithCamera();
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Resets the attach state and the zoom level, so the next attach starts at zoom 0. Returning
     * true lets the TextureView release the texture. If closing throws, the hosting activity is
     * finished.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false, 19699, new Class[]{SurfaceTexture.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result);
        } else {
            try {
                isSurfaceCreated = false;
                isCameraAttached = false;
                zoom_factor = 0;
                closeCamera();
            } catch (Exception e) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }

            return true;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Unwraps the stored context: the Activity itself, or the base of the MutableContextWrapper;
     * null when neither is an Activity.
     */
    private Activity getActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19686, new Class[0], Activity.class);
        if (proxyResult.isSupported) {
            return ((Activity) proxyResult.result);
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else {
            Context originContext;
            if (context instanceof MutableContextWrapper) {
                originContext = ((MutableContextWrapper) context).getBaseContext();
                if (originContext instanceof Activity) {
                    return (Activity) originContext;
                }
            }

            return null;
        }
    }

    /**
     * Example: screen width 1080 and mExpandWidth 40 give width 1160 and leftMargin -40, centring
     * the overhang; the height is the real screen height minus mCollapsedHeight.
     */
    private void initPreviewGeometry() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19687, new Class[0], void.class).isSupported) {
            int expectedWidthx = ScreenUtil.getAppScreenWidth() + this.mExpandWidth * 2;
            int expectedHeightx = ScreenUtil.getRealScreenHeight() - this.mCollapsedHeight;
            this.expectedSize = new Point(expectedWidthx, expectedHeightx);
            this.leftMargin = -this.mExpandWidth;
        }
    }

    /**
     * Its result is attached to the failure analytics events in the handler.
     */
    private boolean checkCameraPermission() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19697, new Class[0], boolean.class);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result) : PermissionChecker.hasPermissions(context, "android.permission.CAMERA");
    }

    /**
     * Queues resetCamera and then openCamera as two tasks on CameraExecutor, in that order, so the
     * old camera is closed before a new open is requested.
     */
    private void reopenCamera() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19729, new Class[0], Void.TYPE).isSupported) {
            Runnable task0 = new Runnable() {
                public final void run() {
                    resetCamera();
                }
            };
            Runnable task1 = new Runnable() {
                public final void run() {
                    openCamera();
                }
            };
            CameraExecutor.execute(task0, task1);
        }
    }

    /**
     * Asks CameraPreOpener for a camera and handles the result in its callback. Status -2 or -3
     * posts an open failure. Status -1 reports the failure to PerfMonitor and shows the permission
     * dialog. Any other status posts open success.
     */
    private void openCamera() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19695, new Class[0], void.class).isSupported) {
            CameraPreOpener.getInstance().requestOpen(6, new common.ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void callback(Object result) {
                    Object[] args = {result};

                    Class[] types = new Class[]{Object.class};
                    if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 19737, types, Void.TYPE).isSupported) {
                        CameraPreOpener.CameraOpenResult openResult = (CameraPreOpener.CameraOpenResult) result;
                        if (!PatchProxy.proxy(new Object[]{openResult}, this, changeQuickRedirect, false, 19736, new Class[]{CameraPreOpener.CameraOpenResult.class}, Void.TYPE).isSupported && openResult != null) {
                            // The camera and its id are stored before the status is checked, so
                            // they are set whatever the outcome.
                            CameraPreview.this.camera = openResult.camera;
                            CameraPreview thiz = CameraPreview.this;
                            thiz.CAMERA_ID = openResult.cameraId;
                            switch (openResult.status) {
                                case -3:
                                case -2:
                                    thiz.handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "openCamera, " + openResult.message).sendToTarget();
                                    break;
                                case -1:
                                    int cameraId = CameraPreview.this.CAMERA_ID;
                                    PerfMonitor.cameraState = 0;
                                    PerfMonitor.cameraErrorType = 2;
                                    PerfMonitor.cameraExtraInfo = cameraId;
                                    PerfMonitor.reportCameraPerf();
                                    PerfMonitor.cameraPreviewStart = 0;
                                    CameraPreview.this.showPermissionSettingDialog(true);
                                    break;
                                default:
                                    thiz.handler.sendEmptyMessage(MESSAGE_ON_CAMERA_OPEN_SUCCESS);
                                    break;
                            }

                        }
                    }
                }
            }
            );
            Analytics.logEvent("CAMERA_OPEN");
        }
    }

    public String getCurrentFlashMode() {
        return currentFlashMode;
    }

    /** The delayed start of light detection after the camera attaches, as a posted task. */
    public static void onPostRun(CameraPreview preview) {
        preview.isLightDetectionActive = true;
    }

    /** The first step of reopenCamera, as a task that TaskRunner runs. */
    public static void resetCameraFromReopen(CameraPreview preview) {
        preview.resetCamera();
    }

    /**
     * Returns the view to its pre-open state: cancels the preview watchdog, clears the frame,
     * focus and attach flags, turns the flash off without restarting the preview and closes the
     * camera. Zeroing resumeTimestamp means the sampling delay counts from zero until onResume
     * sets it again.
     */
    private void resetCamera() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19728, new Class[0], void.class).isSupported) {
            removePreviewMsg();
            isPreviewSuccess = false;
            currentFocusStatus = 0;
            setFlashMode("off", false);
            isCameraAttached = false;
            resumeTimestamp = 0;
            closeCamera();
        }
    }

    /**
     * Pending messages are dropped and the preview callback detached before stopPreview, so queued
     * timeouts and frame callbacks do not run against the stopped camera. CameraPreOpener then
     * releases the device. An exception skips the remaining steps and is only printed.
     */
    public void closeCamera() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19703, new Class[0], void.class).isSupported) {
            try {
                if (camera != null) {
                    handler.removeCallbacksAndMessages(null);
                    camera.setPreviewCallback((Camera.PreviewCallback) null);
                    camera.stopPreview();
                    camera = null;
                }
                CameraPreOpener.getInstance().closeNow();
                if (cameraSensor != null) {
                    cameraSensor.stop();
                    cameraSensor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Ignores this view's camera field and answers from the CameraPreOpener state read under its
     * lock.
     */
    public boolean isCameraValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19700, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result);
        }
        CameraPreOpener preOpener = CameraPreOpener.getInstance();
        CameraPreOpener.CameraOpenResult openResult;
        // The opened camera is only valid while the pre-opener reports it as open
        synchronized (preOpener.openLock) {
            openResult = preOpener.opened ? preOpener.cachedCamera : null;
        }
        return openResult != null;
    }

    public boolean isDeviceSupportAutoFocus() {
        return this.isSupportAutoFocus;
    }

    public boolean isSurfaceTextureValid() {
        return this.isSurfaceCreated;
    }

    /**
     * The display orientation is fixed at 90 and applied to the preview;
     * calculateCameraToPreviewMatrix rotates touch points by the same value. The camera must be
     * non-null.
     */
    private void setCameraOritation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19704, new Class[0], void.class).isSupported) {
            Camera.Parameters parameters = camera.getParameters();
            this.displayOritation = 90;
            parameters.set("orientation", "portrait");
            parameters.setRotation(90);

            camera.setDisplayOrientation(this.displayOritation);
        }
    }

    /**
     * Reconfigures the open camera and recomputes the view geometry. It picks the preview and
     * picture sizes and scales the rotated preview to cover the target area. JPEG quality 70,
     * flash, focus mode and the remembered zoom then go in one setParameters call.
     * attachWithCamera treats any throw as an open failure.
     */
    private void setCameraParameters() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19705, new Class[0], void.class).isSupported) {
            if (camera != null) {
                Camera.Parameters cameraParameters = camera.getParameters();
                // Tap-to-focus sets focus areas only when this is true.
                this.isSupportFocusArea = cameraParameters.getMaxNumFocusAreas() > 0;
                try {
                    cameraParameters.setPictureFormat(256);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                this.has_zoom = CameraUtils.supportsZoom(cameraParameters);
                this.max_zoom_factor = CameraSetting.getZoomMax(cameraParameters);
                this.zoom_ratios = CameraSetting.getZoomRatios(cameraParameters);
                this.expectedSize = new Point(ScreenUtil.getAppScreenWidth(), ScreenUtil.getRealScreenHeight());
                this.expectedSize.x += this.mExpandWidth * 2;
                // The first call caches the navigation bar height. Later calls compare it and, if
                // it changed, drop both sizes so they are chosen again for the new height.
                if (this.virtualNaviBarHeight < 0) {
                    Activity activity = this.getActivity();
                    this.virtualNaviBarHeight = ScreenUtil.getNavigationBarHeight(activity == null ? AppInitializer2.getCurrentActivity() : activity);
                } else {
                    Activity activity = this.getActivity();
                    int vNavBar = ScreenUtil.getNavigationBarHeight(activity == null ? AppInitializer2.getCurrentActivity() : activity);
                    if (this.virtualNaviBarHeight != vNavBar) {
                        this.virtualNaviBarHeight = vNavBar;
                        this.previewSize = null;
                        this.pictureSize = null;
                    }
                }

                // The target height is the real screen height minus the navigation bar and
                // mCollapsedHeight.
                this.expectedSize.y = ScreenUtil.getRealScreenHeight() - this.virtualNaviBarHeight - this.mCollapsedHeight;
                if (this.previewSize == null) {
                    this.previewSize = CameraSetting.getPreviewSize(cameraParameters, this.expectedSize, this.virtualNaviBarHeight);
                }

                // The preview is shown rotated by 90 degrees, so its height becomes the on-screen
                // width. Example: preview 1920x1080 and target 1080x2340 give 1080x1920, which is
                // stretched to height 2340 and width 1080*2340/1920 = 1316.
                if (this.previewSize != null) {
                    cameraParameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
                    this.scaledPreviewSize.x = this.previewSize.height;
                    this.scaledPreviewSize.y = this.previewSize.width;
                    if (this.scaledPreviewSize.y < this.expectedSize.y) {
                        this.scaledPreviewSize.x = this.scaledPreviewSize.x * this.expectedSize.y / this.scaledPreviewSize.y;
                        this.scaledPreviewSize.y = this.expectedSize.y;
                    }

                    double scaleHeight2Width = (double) this.expectedSize.y / (double) this.scaledPreviewSize.y;
                    int scaledWidth = (int) ((double) this.scaledPreviewSize.x * scaleHeight2Width);
                    // If the scaled width still falls short, the height is scaled up and centred
                    // vertically; otherwise the view is widened and centred horizontally. Example
                    // 1: target 1200x1600 and preview 1920x1080 give width 900, height
                    // 1600*1200/900 = 2133 and topMargin (1600-2133)/2 = -266. Example 2: width
                    // 1316 on a 1080 screen gives mExpandWidth 118 and leftMargin -118.
                    if (scaledWidth < this.expectedSize.x) {
                        double scaleWidth2Height = (double) this.expectedSize.x / (double) scaledWidth;
                        int scaledHeight = (int) ((double) this.expectedSize.y * scaleWidth2Height);
                        this.topMargin = (this.expectedSize.y - scaledHeight) / 2;
                        this.expectedSize.y = scaledHeight;
                    } else {
                        this.expectedSize.x = scaledWidth;
                        this.mExpandWidth = -((ScreenUtil.getAppScreenWidth() - scaledWidth) / 2);
                        this.leftMargin = -this.mExpandWidth;
                    }

                    // onMeasure uses the new expectedSize while mExpandWidth is positive.
                    this.requestLayout();
                }

                // The picture size is chosen from the preview size and mMaxPictureWidth, and only
                // while no size is cached.
                if (this.pictureSize == null) {
                    this.pictureSize = CameraSetting.getPictureSize(cameraParameters, this.previewSize, this.mMaxPictureWidth);
                }

                if (this.pictureSize != null) {
                    try {
                        cameraParameters.setPictureSize(this.pictureSize.width, this.pictureSize.height);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                cameraParameters.setJpegQuality(70);
                if (cameraParameters.getSupportedFlashModes() != null) {
                    cameraParameters.setFlashMode(this.currentFlashMode);
                } else {
                    this.currentFlashMode = null;
                }

                // Only the continuous path records the mode, which is how attachWithCamera knows
                // to use continuous focus.
                if (CameraSetting.isSupportContiniousFocus(cameraParameters)) {
                    this.setFocus(cameraParameters, "continuous-picture");
                    this.currentFocusMode = "continuous-picture";
                } else {
                    this.setFocus(cameraParameters, "auto");
                }

                // zoom_factor is reset to 0 first so zoomTo sees a change and applies the saved
                // level. The same level is written into this parameters object, so the final
                // setParameters keeps it. Example: a saved 5 becomes 0, then zoomTo(5) sets it
                // back to 5.
                if (this.has_zoom && this.zoom_factor != 0) {
                    int tmp = this.zoom_factor;
                    this.zoom_factor = 0;
                    this.zoomTo(tmp);
                    cameraParameters.setZoom(this.zoom_factor);
                }

                camera.setParameters(cameraParameters);
            }
        }
    }

    /**
     * Sets the mode only if the device lists it, then reads it back. If the camera reports any
     * other mode, isSupportAutoFocus is switched off, and nothing in this class sets it back to
     * true.
     */
    private void setFocus(Camera.Parameters parameters, String mode) {
        if (!PatchProxy.proxy(new Object[]{parameters, mode}, this, changeQuickRedirect, false, 19707, new Class[]{Camera.Parameters.class, String.class}, void.class).isSupported) {
            if (parameters != null) {
                List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                if (supportedFocusModes != null && supportedFocusModes.contains(mode)) {
                    parameters.setFocusMode(mode);
                }

                String curFocusMode = parameters.getFocusMode();
                if (curFocusMode != null && !curFocusMode.equals(mode)) {
                    this.isSupportAutoFocus = false;
                    Analytics.logEventWithParams("CAMERA_NOT_SUPPORT_AUTO_FOCUS", "info_model", Build.MODEL, "modes", parameters.getSupportedFocusModes().toString());
                }

            }
        }
    }

    /**
     * Does nothing unless the surface exists, a camera is open and no attach has happened yet.
     * Each failing step posts MESSAGE_ON_CAMERA_OPEN_FAIL with a reason, except a RuntimeException
     * from setPreviewTexture, which returns silently and leaves the camera unattached.
     */
    public void attachWithCamera() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19701, new Class[0], void.class).isSupported) {
            if (isSurfaceCreated && camera != null && !isCameraAttached) {
                if (surfaceTexture == null) {
                    closeCamera();
                    handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "noSurfaceHolder").sendToTarget();
                } else {
                    try {
                        camera.setPreviewTexture(surfaceTexture);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setPreviewDisplay, " + e.toString()).sendToTarget();
                        return;
                    }

                    // Each attach creates a new sensor and new gesture detectors; closeCamera
                    // stops and drops the old sensor.
                    final CameraSensor cameraSensor = new CameraSensor(this.context);
                    this.cameraSensor = cameraSensor;
                    cameraSensor.setInterface(this);
                    GestureDetector.SimpleOnGestureListener gesturelistener = new GestureDetector.SimpleOnGestureListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                            Object[] args = {e1, e2, velocityX, velocityY};

                            Class[] types = new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE};
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 19739, types, Boolean.TYPE);
                            if (patchProxyResult.isSupported) {
                                return (Boolean) patchProxyResult.result;
                            } else {
                                // Horizontal flings are consumed
                                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                                    return true;
                                }

                                return false;
                            }
                        }
                    }
                    ;
                    this.mGestureDetector = new GestureDetector(this.context, gesturelistener);
                    this.scaleGestureDetector = new ScaleGestureDetector(this.context, this.new ScaleListener());
                    // A parameter failure is reported but attaching goes on, unlike the
                    // orientation step, which returns.
                    try {
                        this.setCameraParameters();
                    } catch (Throwable e) {
                        handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setparameters").sendToTarget();
                    }

                    try {
                        this.setCameraOritation();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        this.handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "setCameraOritation").sendToTarget();
                        return;
                    }

                    try {
                        if (camera != null) {
                            // The buffer size in bytes is width * height * bits per pixel / 8.
                            // For NV21 at 1920x1080 that is 1920*1080*12/8 = 3,110,400. The
                            // buffer is reused until the preview size changes.
                            int bufferSize = this.previewSize.width * this.previewSize.height * ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat()) / 8;
                            // The buffer is reallocated only when its length differs from the new
                            // size. An out-of-memory error leaves the frame callback unregistered,
                            // and the preview still starts.
                            if (previewBuffer == null || previewBuffer.length != bufferSize) {
                                previewBuffer = new byte[bufferSize];
                            }

                            camera.addCallbackBuffer(previewBuffer);
                            camera.setPreviewCallbackWithBuffer(this);
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Except when DeviceUtils2.isHuawei() holds, the 3 s watchdog is armed
                        // here and the first frame cancels it.
                        camera.startPreview();
                        if (!DeviceUtils2.isHuawei()) {
                            this.isPreviewSuccess = false;
                            this.handler.sendEmptyMessageDelayed(MESSAGE_ON_CAMERA_WAIT_PREVIEW, PREVIEW_TIMEOUT_PERIOD);
                        }
                    } catch (RuntimeException e) {
                        this.handler.obtainMessage(MESSAGE_ON_CAMERA_OPEN_FAIL, "startPreview, " + e.toString()).sendToTarget();
                        e.printStackTrace();
                        return;
                    }

                    // Continuous focus is driven by the move callback and does not use the motion
                    // sensor; auto mode starts the sensor one second later instead.
                    if (this.currentFocusMode.equals("continuous-picture")) {
                        this.setContinuousFocus();
                        this.cancelAutoFocus();
                        this.isSupportContinuousFocus = true;
                    } else {
                        if (this.handler != null) {
                            this.handler.sendMessageDelayed(this.handler.obtainMessage(MESSAGE_ON_START_SENSOR, false), 1000L);
                        }

                    }
                    this.setWillNotDraw(false);
                    if (this.cameraStatusCallback != null) {
                        this.cameraStatusCallback.onRetake();
                    }

                    // Light detection begins one second after attach. isCameraAttached is set
                    // last, once the preview is running.
                    this.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final void run() {
                            isLightDetectionActive = true;
                        }
                    }, 1000L);
                    this.isCameraAttached = true;
                }
            }
        }
    }

    /**
     * Closes the camera and resets the preview state; onResume opens it again.
     */
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19727, new Class[0], void.class).isSupported) {
            this.resetCamera();
        }
    }

    /**
     * A throw from the storage check counts as storage being unavailable.
     */
    public boolean checkExternalStorage() {
        PatchProxyResult proxyResult1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19725, new Class[0], boolean.class);
        if (proxyResult1.isSupported) {
            return ((Boolean) proxyResult1.result);
        } else {
            try {
                return FileUtils.isStorageAvailable();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public void resumeFlashMode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19714, new Class[0], void.class).isSupported) {
            this.setFlashMode(this.currentFlashMode, false);
        }
    }

    /**
     * Turns the flash off with a preview restart but leaves currentFlashMode unchanged, so
     * resumeFlashMode can restore it.
     */
    public void pauseFlashMode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19713, new Class[0], void.class).isSupported) {
            this.setFlashMode("off", true);
        }
    }

    /**
     * Toggles between off and torch; currentFlashMode changes only after setParameters succeeds.
     */
    public void changeFlashMode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19712, new Class[0], void.class).isSupported) {
            try {
                if (camera != null) {
                    String newFlashMode = null;
                    if (currentFlashMode != Camera.Parameters.FLASH_MODE_OFF) {
                        newFlashMode = Camera.Parameters.FLASH_MODE_OFF;
                    } else {
                        newFlashMode = Camera.Parameters.FLASH_MODE_TORCH;
                    }

                    Camera.Parameters cameraParameters = camera.getParameters();
                    cameraParameters.setFlashMode(newFlashMode);
                    camera.setParameters(cameraParameters);
                    currentFlashMode = newFlashMode;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnGestureListener(CameraPreview.GestureListener listener) {
    }

    /**
     * Does nothing when the camera already reports this mode. With restart, the preview is started
     * and then stopped after the change. Errors are printed and ignored.
     */
    private void setFlashMode(String mode, boolean restart) {
        Object[] args = {mode, restart};
        ChangeQuickRedirect changeQuickRedirect = CameraPreview.changeQuickRedirect;
        Class[] types = new Class[]{String.class, Boolean.TYPE};
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 19715, types, void.class).isSupported) {
            try {
                if (camera != null) {
                    Camera.Parameters cameraParameters = camera.getParameters();
                    if (!mode.equals(cameraParameters.getFlashMode())) {
                        cameraParameters.setFlashMode(mode);
                        camera.setParameters(cameraParameters);
                        if (restart) {
                            camera.startPreview();
                            camera.stopPreview();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Null lists hand focus and metering areas back to the driver's default. The camera must be
     * non-null here.
     */
    public void clearFocusAreas() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19722, new Class[0], void.class).isSupported) {
            Camera.Parameters cameraParameters = camera.getParameters();
            boolean updated = false;
            if (cameraParameters.getMaxNumFocusAreas() > 0) {
                cameraParameters.setFocusAreas((List) null);
                updated = true;
            }

            if (cameraParameters.getMaxNumMeteringAreas() > 0) {
                cameraParameters.setMeteringAreas((List) null);
                updated = true;
            }

            if (updated) {
                try {
                    camera.setParameters(cameraParameters);
                } catch (Exception e) {
                    log.debug("set parameters failed: " + e.toString());
                }

            }
        }
    }

    /**
     * Uses the same 100x100 camera-space area from getAreas for both focus and metering, and sends
     * parameters only if at least one of the two is supported.
     */
    private void setFocusArea(int x, int y) {
        Object[] args = {x, y};
        ChangeQuickRedirect changeQuickRedirect = CameraPreview.changeQuickRedirect;
        Class[] types = new Class[]{Integer.TYPE, Integer.TYPE};
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 19721, types, void.class).isSupported) {
            if (camera != null) {
                Camera.Parameters cameraParameters = camera.getParameters();
                if (this.isSupportFocusArea) {
                    cameraParameters.setFocusAreas(this.getAreas(x, y));
                }

                if (cameraParameters.getMaxNumMeteringAreas() > 0) {
                    cameraParameters.setMeteringAreas(this.getAreas(x, y));
                }

                if (this.isSupportFocusArea || cameraParameters.getMaxNumMeteringAreas() > 0) {
                    try {
                        camera.setParameters(cameraParameters);
                    } catch (Exception e) {
                        log.debug("set focus or metering area fail: " + e.toString());
                    }
                }
            }

        }
    }

    /**
     * Failures are ignored, so the camera may keep its previous mode.
     */
    private void setFocusMode(String focusMode) {
        if (!PatchProxy.proxy(new Object[]{focusMode}, this, changeQuickRedirect, false, 19706, new Class[]{String.class}, void.class).isSupported) {
            if (camera != null) {
                try {
                    Camera.Parameters cameraParameters = camera.getParameters();
                    this.setFocus(cameraParameters, focusMode);
                    camera.setParameters(cameraParameters);
                } catch (Exception e) {
                    ;
                }

            }
        }
    }

    /**
     * Clamps to 0..max_zoom_factor, so 45 with a maximum of 30 becomes 30 and -2 becomes 0. A
     * changed level also clears the focus areas and resets the focus state, even when
     * setParameters fails; in that case zoom_factor keeps its old value.
     */
    public void zoomTo(int factor) {
        if (!PatchProxy.proxy(new Object[]{factor}, this, changeQuickRedirect, false, 19720, new Class[]{Integer.TYPE}, void.class).isSupported) {
            if (factor < 0) {
                factor = 0;
            }

            if (factor > this.max_zoom_factor) {
                factor = this.max_zoom_factor;
            }

            if (factor != this.zoom_factor) {
                if (camera != null) {
                    Camera.Parameters cameraParameters = camera.getParameters();
                    if (cameraParameters.isZoomSupported()) {
                        cameraParameters.setZoom(factor);

                        try {
                            camera.setParameters(cameraParameters);
                            this.zoom_factor = factor;
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                        this.clearFocusAreas();
                        if (this.focusCallback != null) {
                            this.focusCallback.onFocusReset();
                        }

                        this.currentFocusStatus = 0;
                    }

                }
            }
        }
    }

    /**
     * Maps a pinch scale onto the ratio table. Example with ratios 100, 120, 150: at index 0,
     * scale 1.3 seeks 1.3 and the upward scan stops at 150, index 2. At index 2, scale 0.9 seeks
     * 1.35 and the downward scan stops at 120, index 1. A seek at or below 1.0 goes to 0, and one
     * at or above the top ratio goes to the maximum.
     */
    public void scaleZoom(float scale) {
        Float tmp = new Float(scale);
        Object[] args = new Object[]{tmp};
        ChangeQuickRedirect changeQuickRedirect = CameraPreview.changeQuickRedirect;
        Class[] types = new Class[]{Float.TYPE};
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 19719, types, void.class).isSupported) {
            if (camera != null && this.has_zoom) {
                float seekValue = ((float) this.zoom_ratios.get(this.zoom_factor) / 100.0F * scale);
                int newFactor = this.zoom_factor;
                if (seekValue <= 1.0F) {
                    newFactor = 0;
                } else if (seekValue < ((float) this.zoom_ratios.get(this.max_zoom_factor) / 100.0F)) {
                    if (scale > 1.0F) {
                        for (int i = this.zoom_factor; i < this.zoom_ratios.size(); ++i) {
                            float current = (float) this.zoom_ratios.get(i) / 100.0F;
                            if (current >= seekValue) {
                                newFactor = i;
                                break;
                            }
                        }
                    } else {
                        for (int i = this.zoom_factor; i >= 0; --i) {
                            float current = (float) this.zoom_ratios.get(i) / 100.0F;
                            if (current <= seekValue) {
                                newFactor = i;
                                break;
                            }
                        }
                    }
                } else {
                    newFactor = this.max_zoom_factor;
                }

                this.zoomTo(newFactor);
            }
        }
    }

    /**
     * Registers this view for continuous-focus move callbacks; failures are ignored.
     */
    private void setContinuousFocus() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19709, new Class[0], void.class).isSupported) {
            try {
                camera.setAutoFocusMoveCallback(this);
            } catch (Throwable e) {
                ;
            }

        }
    }

    /**
     * Cancels the first-frame watchdog.
     */
    public void removePreviewMsg() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19689, new Class[0], void.class).isSupported) {
            this.handler.removeMessages(MESSAGE_ON_CAMERA_WAIT_PREVIEW);
        }
    }

    /**
     * With fromOpenCam, shows the denied-permission dialog and sets isPermDlgShow, so onResume
     * does not reopen the camera while it is up. The dialog's result clears the flag and finishes
     * the activity if permission was not granted. Without it, calls
     * RedirectConfig.showToastSetting2 and clears the flag. Nothing happens when no activity is
     * current.
     */
    private void showPermissionSettingDialog(boolean fromOpenCam) {
        Object[] args = {fromOpenCam};
        ChangeQuickRedirect changeQuickRedirect = CameraPreview.changeQuickRedirect;
        Class[] types = new Class[]{Boolean.TYPE};
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 19696, types, void.class).isSupported) {
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity != null) {
                if (fromOpenCam) {
                    PermissionDialogHelper.showAlwaysDeniedDialog(activity, 2, 6, granted -> {
                        isPermDlgShow = false;
                        if (!granted) {
                            activity.finish();
                        }
                        return null;
                    });
                    isPermDlgShow = true;
                } else {
                    RedirectConfig.showToastSetting2(activity);
                    isPermDlgShow = false;
                }

            }
        }
    }

    /**
     * While true, onResume skips openCamera.
     */
    private boolean isPermDlgShow = false;

    /**
     * Posts a message rather than calling directly, so the dialog work runs on the handler's
     * looper.
     */
    private void dissmissPermissionDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19690, new Class[0], void.class).isSupported) {
            handler.sendEmptyMessage(MESSAGE_ON_FIRST_FRAME_ARRIVAL);
        }
    }

    public Camera.Size getPictureSize() {
        return this.pictureSize;
    }

    /**
     * Takes effect only when the picture size is next chosen, which happens only while no size is
     * cached.
     */
    public void setMaxPictureWidth(int width) {
        this.mMaxPictureWidth = width;
    }

    public void setFocusNoTouchTop(int top) {
        this.mFocusNoTouchTop = top;
    }

    public void setFocusCallback(FocusListener callback) {
        this.focusCallback = callback;
    }

    public void setPictureTakenCallback(CameraEventListener cb) {
        this.takePictureCallback = cb;
    }

    public void setCameraStatusCallback(ControlCallback cb) {
        this.cameraStatusCallback = cb;
    }

    public void setCameraSearchModeCallback(CaptureCallback cb) {
        this.cameraSearchModeCallback = cb;
    }

    /**
     * Flags a mode change for the next eligible preview frame; setting the same mode again clears
     * a pending flag.
     */
    public void setModeId(int modeId) {
        isChangeSearchMode = modeId != this.modeId;
        this.modeId = modeId;
    }

    /**
     * Both size setters recompute the target geometry; the camera sees the change only on the next
     * setCameraParameters.
     */
    public void setExpandWidth(int width) {
        if (!PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 19692, new Class[]{Integer.TYPE}, void.class).isSupported) {
            this.mExpandWidth = width;
            this.initPreviewGeometry();
        }
    }

    public void setCollapsedHeight(int height) {
        if (!PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 19693, new Class[]{Integer.TYPE}, void.class).isSupported) {
            this.mCollapsedHeight = height;
            this.initPreviewGeometry();
        }
    }

    public boolean isDeviceSupportManulFocus() {
        return this.isSupportFocusArea;
    }

    /**
     * Decides whether to shoot now or focus first. Without autofocus it shoots at once. Without
     * continuous focus, a status other than focused, or focus older than 2000 ms, starts a fresh
     * autofocus whose success shoots from onAutoFocus; a focus already running is left to finish.
     * Example: focused at t=1000, a call at t=2500 shoots and one at t=3500 refocuses. Any
     * exception clears the flag and shoots directly.
     */
    public synchronized void takePicture(boolean fixOrientation) {
        if (!PatchProxy.proxy(new Object[]{fixOrientation}, this, changeQuickRedirect, false, 19723, new Class[]{Boolean.TYPE}, void.class).isSupported) {
            PerfMonitor.photoStart = SystemClock.elapsedRealtime();
            PerfMonitor.reportPhotoPerf();
            this.fixPicturePortraint = fixOrientation;

            try {
                if (!isTakingPicture) {
                    isTakingPicture = true;
                    if (!isSupportAutoFocus) {
                        doTakePicture();
                    } else if (!isSupportContinuousFocus && (currentFocusStatus != 2 || System.currentTimeMillis() - focusTime >= 2000L)) {
                        if (currentFocusStatus != 1) {
                            cancelAutoFocus();
                            Camera.Parameters cameraParameters = camera.getParameters();
                            setFocus(cameraParameters, "auto");
                            camera.setParameters(cameraParameters);
                            currentFocusStatus = 1;
                            camera.autoFocus(this);
                            // Message 1 is the focus watchdog, MESSAGE_ON_FOCUS_CALLBACK.
                            handler.sendMessageDelayed(handler.obtainMessage(1, false), 6000L);
                        }
                    } else {
                        doTakePicture();
                    }
                }
            } catch (Exception e) {
                isTakingPicture = false;
                doTakePicture();
            }

        }
    }

    /**
     * takePictureCallback must be set, since onShutter is called without a check. The JPEG
     * rotation is 90 when portrait is forced, otherwise the tracked device orientation. Preview
     * frames stop during the capture; startPreviewView registers the buffer callback again.
     */
    private synchronized void doTakePicture() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19724, new Class[0], void.class).isSupported) {
            takePictureCallback.onShutter();

            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setRotation(this.fixPicturePortraint ? 90 : this.pictureOritation);
                camera.setParameters(parameters);
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(this.CAMERA_ID, cameraInfo);

                try {
                    // The shutter sound is muted only where the camera info allows it; if the
                    // field is missing on the platform, the error is logged and the capture
                    // continues.
                    if (cameraInfo.canDisableShutterSound) {
                        camera.enableShutterSound(false);
                    }
                } catch (NoSuchFieldError e) {
                    log.debug("shut down sound fail: " + e.toString());
                }

                if ("SM-N9002".equals(Build.MODEL)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                }

                this.camera.setPreviewCallbackWithBuffer((Camera.PreviewCallback) null);
                this.camera.setPreviewCallback((Camera.PreviewCallback) null);
                this.camera.setOneShotPreviewCallback((Camera.PreviewCallback) null);
                camera.takePicture((Camera.ShutterCallback) null, (Camera.PictureCallback) null, this.pictureCallback);
                // Only devices where DeviceUtils2.isHuawei() holds get the 6 s capture timeout;
                // onPictureTaken removes it.
                if (DeviceUtils2.isHuawei()) {
                    this.handler.sendMessageDelayed(this.handler.obtainMessage(MESSAGE_ON_PICTURE_TAKEN_TIMEOUT, "takePicture timeout"), 6000L);
                }

            } catch (RuntimeException e) {
                // On DeviceUtils2.isHuawei() devices a failed capture restarts the preview; in
                // every case the capture flag is cleared so another attempt can start.
                if (DeviceUtils2.isHuawei()) {
                    this.startPreviewView();
                }

                this.isTakingPicture = false;
                Analytics.logEventWithParams("CAMERA_TAKING_PICTURE_FAIL", "err", e.toString());
            } catch (Exception e) {
                this.isTakingPicture = false;
                Analytics.logEventWithParams("CAMERA_TAKING_PICTURE_FAIL", "err", e.toString());
            }
        }
    }

    /**
     * Takes effect only when the view was built with a non-Activity context and so holds a
     * wrapper; a null context is ignored.
     */
    public void replaceContextForView(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 19685, new Class[]{Context.class}, void.class).isSupported) {
            if (context != null) {
                if (this.context instanceof MutableContextWrapper) {
                    ((MutableContextWrapper) this.context).setBaseContext(context);
                }

            }
        }
    }

    /**
     * Target file of the next JPEG write; without it, a capture ends without any callback.
     */
    public void setPhotoPath(String path) {
        this.PHOTO_PATH = path;
    }

    /**
     * Uses the computed expectedSize only while the view is widened, that is while mExpandWidth is
     * positive; otherwise the view is measured normally.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {widthMeasureSpec, heightMeasureSpec};

        ChangeQuickRedirect changeQuickRedirect = CameraPreview.changeQuickRedirect;

        Class[] types = new Class[]{Integer.TYPE, Integer.TYPE};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 19688, types, Void.TYPE).isSupported) {
            return;
        }
        if (this.mExpandWidth > 0) {
            this.setMeasuredDimension(this.expectedSize.x, this.expectedSize.y);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Opens the camera unless the permission dialog is up, and stamps resumeTimestamp so
     * brightness sampling waits 1000 ms.
     */
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19726, new Class[0], void.class).isSupported) {
            if (!isPermDlgShow) {
                openCamera();
            }
            resumeTimestamp = SystemClock.elapsedRealtime();
        }
    }

    /**
     * If the last start delivered a frame, restarts the preview on the existing camera, registers
     * the buffer again and arms the watchdog. With no camera it opens one; if no frame ever came,
     * or restarting throws, it reopens. It does nothing when a camera exists but the surface is
     * null.
     */
    public void startPreviewView() {
        boolean supported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19702, new Class[0], void.class).isSupported;

        try {
            if (supported) {
                return;
            }

            if (this.camera == null) {
                openCamera();
            } else if (this.surfaceTexture != null) {
                if (isPreviewSuccess) {
                    if (previewBuffer == null) {
                        int bufferSize = this.previewSize.width * this.previewSize.height * ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat()) / 8;
                        previewBuffer = new byte[bufferSize];
                    }
                    this.camera.addCallbackBuffer(previewBuffer);
                    this.camera.setPreviewCallbackWithBuffer(this);
                    this.camera.startPreview();
                    if (!DeviceUtils2.isHuawei()) {
                        this.isPreviewSuccess = false;
                        this.handler.sendEmptyMessageDelayed(MESSAGE_ON_CAMERA_WAIT_PREVIEW, PREVIEW_TIMEOUT_PERIOD);
                    }
                } else {
                    reopenCamera();
                }

            }
        } catch (OutOfMemoryError e) {
            reopenCamera();
            e.printStackTrace();
        } catch (RuntimeException e) {
            reopenCamera();
            e.printStackTrace();
        }
    }

    /**
     * Elapsed realtime of the last onResume; brightness sampling is skipped for 1000 ms after it.
     */
    private long resumeTimestamp = 0;

    /**
     * The first frame after a start cancels the watchdog and posts the first-frame message, and
     * PerfMonitor gets one preview-ready report. Once light detection is active, an optional mode
     * capture and a brightness estimate run before the buffer is handed back to the camera.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 19691, new Class[]{byte[].class, Camera.class}, void.class).isSupported) {
            if (!isPreviewSuccess) {
                removePreviewMsg();
                dissmissPermissionDialog();
            }

            isPreviewSuccess = true;
            if (PerfMonitor.cameraPreviewStart > 0L) {
                PerfMonitor.cameraPreviewEnd = SystemClock.elapsedRealtime();
                PerfMonitor.cameraState = 2;
                PerfMonitor.reportCameraPerf();
                PerfMonitor.cameraPreviewStart = 0L;
            }

            if (isLightDetectionActive) {
                if (data != null) {
                    if (isChangeSearchMode) {
                        isChangeSearchMode = false;
                        if (modeId != 2 && context != null && cameraSearchModeCallback != null) {
                            Allocation searchModeData = renderScriptNV21ToRGBA888(context, previewSize.width, previewSize.height, data);
                            if (searchModeData != null) {
                                try {
                                    if (blurBitmap == null) {
                                        blurBitmap = Bitmap.createBitmap(previewSize.width, previewSize.height, Bitmap.Config.ARGB_8888);
                                    }

                                    searchModeData.copyTo(blurBitmap);
                                    // The preview is rotated on screen, so the screen width is
                                    // matched to the preview height. Example: target 1316x2340 and
                                    // preview 1920x1080 give factors of about 1.219 for both axes,
                                    // and leftMargin -118 becomes -96 in bitmap pixels.
                                    float scaleWidth2Height = this.previewSize.height != 0 ? (float) this.expectedSize.x / this.previewSize.height : 1.0F;
                                    float scaleHeight2Width = this.previewSize.width != 0 ? (float) this.expectedSize.y / this.previewSize.width : 1.0F;
                                    cameraSearchModeCallback.onCaptured(modeId, blurBitmap, (int) ((float) this.leftMargin / scaleWidth2Height), (int) ((float) this.topMargin / scaleHeight2Width), scaleWidth2Height, scaleHeight2Width);
                                } catch (Throwable e) {
                                    // A failure still answers with a null bitmap and identity
                                    // scale, so the callback hears exactly once for each handled
                                    // mode change.
                                    cameraSearchModeCallback.onCaptured(modeId, null, 0, 0, 1.0F, 1.0F);
                                }
                            } else {
                                cameraSearchModeCallback.onCaptured(modeId, null, 0, 0, 1.0F, 1.0F);
                            }
                        }
                    }

                    // Samples every sx-th byte of the first width*height bytes. Example at
                    // 1920x1080: sx is 19.2 and the index steps by 19 (0, 19, 38, ...), about
                    // 109,000 samples. With an average of 100 the sum is about 10,913,700; sum /
                    // count is 5 in integer division, and 5 * 19.2 gives a light value of 96.
                    if (modeId != 2 && SystemClock.elapsedRealtime() - resumeTimestamp >= 1000L) {
                        int sum = 0;
                        int count = this.previewSize.width * this.previewSize.height;
                        float sx = (float) this.previewSize.width / 100.0F;
                        int limit = Math.min(count, data.length);

                        // Sample the luminance plane to estimate the scene brightness
                        for (int i = 0; i < limit; i = (int) ((float) i + sx)) {
                            if (i < data.length) {
                                sum += data[i] & 255;
                            }
                        }

                        int light = (int) (sum / count * sx);
                        // Below 70 the caller is asked to offer the flash, and at 70 or more it is
                        // withdrawn; this happens on every sampled frame.
                        if (light < 70) {
                            if (cameraStatusCallback != null) {
                                cameraStatusCallback.onFlashToggled(true);
                            }
                        } else if (light >= 70 && cameraStatusCallback != null) {
                            cameraStatusCallback.onFlashToggled(false);
                        }
                    }

                    // With buffered preview callbacks, the single buffer must be returned to the
                    // camera after each frame before another frame can be delivered.
                    camera.addCallbackBuffer(previewBuffer);
                }
            } else {
                camera.addCallbackBuffer(previewBuffer);
            }
        }
    }

    /**
     * Single reusable preview frame buffer, sized in attachWithCamera or startPreviewView.
     */
    byte[] previewBuffer;

    /**
     * Converts an NV21 frame to an RGBA allocation with the RenderScript YUV intrinsic. It returns
     * null below Android M or on any error, including out-of-memory. A new RenderScript context is
     * created on each call.
     */
    public Allocation renderScriptNV21ToRGBA888(Context context, int width, int height, byte[] nv21) {
        Object[] args = {context, width, height, nv21};

        ChangeQuickRedirect changeQuickRedirect = CameraPreview.changeQuickRedirect;

        Class[] types = new Class[]{Context.class, Integer.TYPE, Integer.TYPE, byte[].class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 19694, types, Allocation.class);
        if (patchProxyResult.isSupported) {
            return ((Allocation) patchProxyResult.result);
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript rs = RenderScript.create(context);
                    ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
                    //Create the input allocation
                    Type.Builder yuvType = new Type.Builder(rs, Element.U8(rs)).setX(nv21.length);
                    Allocation in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);
                    //Create the output allocation
                    Type.Builder rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
                    Allocation out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);
                    //Fill input and bind to script
                    in.copyFrom(nv21);
                    yuvToRgbIntrinsic.setInput(in);
                    //Call the renderscript, result is filled in out
                    yuvToRgbIntrinsic.forEach(out);
                    return out;
                }
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * Device motion while idle drops the current focus, so a later stop can refocus. It is skipped
     * during a capture, with continuous focus, or while a focus is running.
     */
    @Override
    public void onDeviceAccelerate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19731, new Class[0], void.class).isSupported) {
            if (!isTakingPicture) {
                if (!isSupportContinuousFocus) {
                    if (currentFocusStatus != 1) {
                        currentFocusStatus = 0;
                        focusFailedNum = 0;
                        cancelAutoFocus();
                        if (focusCallback != null) {
                            focusCallback.onFocusReset();
                        }

                    }
                }
            }
        }
    }

    /**
     * When the device settles and nothing is focused, runs an autofocus at the view centre with
     * the 6 s watchdog and tells focusCallback. After three failures in a row it first calls
     * onReset and restarts the count.
     */
    @Override
    public void onDeviceDecelerate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19732, new Class[0], void.class).isSupported) {
            if (!isTakingPicture) {
                if (!isSupportContinuousFocus) {
                    if (isSupportAutoFocus) {
                        // Example: after three failed focuses focusFailedNum is 3, which meets
                        // MAX_FOCUS_FAILED_NUM.
                        if (focusFailedNum >= MAX_FOCUS_FAILED_NUM) {
                            if (cameraStatusCallback != null) {
                                cameraStatusCallback.onReset();
                            }

                            focusFailedNum = 0;
                        }

                        try {
                            if (camera != null) {
                                if (currentFocusStatus == 0) {
                                    if (isSupportFocusArea) {
                                        clearFocusAreas();
                                    }

                                    currentFocusStatus = 1;
                                    focusPoint.x = this.getWidth() / 2;
                                    focusPoint.y = this.getHeight() / 2;
                                    cancelAutoFocus();
                                    camera.autoFocus(this);
                                    if (handler != null) {
                                        handler.sendMessageDelayed(handler.obtainMessage(1, false), 6000L);
                                    }

                                    if (focusCallback != null) {
                                        focusCallback.onFocusEnd(this.getWidth() / 2 + leftMargin, this.getHeight() / 2 + topMargin, true);
                                    }
                                }

                            }
                        } catch (RuntimeException e) {
                            Analytics.logEventWithParams("CMMERA_AUTO_FOCUS_ERROR", "istakingpicture", this.isTakingPicture ? "1" : "0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

    /**
     * Rounds the sensor angle to the nearest quarter turn and combines it with the camera's mount
     * angle. Example: 80 rounds to 90; a back camera mounted at 90 gives 180, and a front camera
     * (facing 1) mounted at 270 gives (270-90+360)%360 = 180. 350 rounds to 360, which gives 90 on
     * that back camera. A back camera reporting 0 is treated as 90, and -1 is ignored.
     */
    public void onOrientationChanged(int orientation) {
        if (!PatchProxy.proxy(new Object[]{orientation}, this, changeQuickRedirect, false, 19711, new Class[]{Integer.TYPE}, void.class).isSupported) {
            if (orientation != -1) {
                try {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(this.CAMERA_ID, info);
                    orientation = (orientation + 45) / 90 * 90;
                    if (info.facing == 1) {
                        orientation = (info.orientation - orientation + 360) % 360;
                    } else {
                        if (info.orientation == 0) {
                            info.orientation = 90;
                        }

                        orientation = (info.orientation + orientation) % 360;
                    }

                    if (orientation != this.pictureOritation) {
                        this.pictureOritation = orientation;
                    }
                } catch (Exception e) {
                    ;
                }

            }
        }
    }

    /**
     * Maps a view point into the camera's -1000..1000 area space through the inverse of the
     * camera-to-view matrix, then builds a 100x100 rectangle around it, shifted back inside the
     * range at the edges. Example: on a 1080x1920 view with a back camera, the point (1080, 960)
     * maps to (0, -1000); top would be -1050 and becomes -1000, with bottom -900.
     */
    private ArrayList<Camera.Area> getAreas(float x, float y) {
        Object[] args = {x, y};
        ChangeQuickRedirect changeQuickRedirect = CameraPreview.changeQuickRedirect;
        Class[] types = new Class[]{Float.TYPE, Float.TYPE};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 19718, types, ArrayList.class);
        if (patchProxyResult.isSupported) {
            return ((ArrayList) patchProxyResult.result);
        } else {
            float[] coords = new float[]{x, y};
            Matrix matrix = this.calculateCameraToPreviewMatrix();
            Matrix invert = new Matrix();
            matrix.invert(invert);
            invert.mapPoints(coords);
            x = coords[0];
            y = coords[1];
            Rect focusRect = new Rect();
            focusRect.left = (int) x - 50;
            focusRect.right = (int) x + 50;
            focusRect.top = (int) y - 50;
            focusRect.bottom = (int) y + 50;
            if (focusRect.left < -1000) {
                focusRect.left = -1000;
                focusRect.right = focusRect.left + 100;
            } else if (focusRect.right > 1000) {
                focusRect.right = 1000;
                focusRect.left = focusRect.right - 100;
            }

            if (focusRect.top < -1000) {
                focusRect.top = -1000;
                focusRect.bottom = focusRect.top + 100;
            } else if (focusRect.bottom > 1000) {
                focusRect.bottom = 1000;
                focusRect.top = focusRect.bottom - 100;
            }

            ArrayList<Camera.Area> areas = new ArrayList<>();
            areas.add(new Camera.Area(focusRect, 1000));
            return areas;
        }
    }

    /**
     * Builds the camera-area to view mapping: mirror for a front camera, rotate by
     * displayOritation, scale 2000 units to the view size, then move the origin to the view
     * centre. Example: on a 1080x1920 view, camera (0,0) maps to (540,960).
     */
    private Matrix calculateCameraToPreviewMatrix() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19717, new Class[0], Matrix.class);
        if (patchProxyResult.isSupported) {
            return ((Matrix) patchProxyResult.result);
        } else {
            Matrix matrix = new Matrix();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(this.CAMERA_ID, info);
            boolean mirror = info.facing == 1;
            matrix.setScale(mirror ? -1.0F : 1.0F, 1.0F);
            matrix.postRotate((float) this.displayOritation);
            matrix.postScale((float) this.getWidth() / 2000.0F, (float) this.getHeight() / 2000.0F);
            matrix.postTranslate((float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F);
            return matrix;
        }
    }

    /**
     * Result of autoFocus, also forced with success false by the focus watchdog. Success records
     * the time, clears the failure count and shoots any pending capture. Failure cancels a pending
     * capture with onReset, counts the failure and schedules the state clear. With continuous
     * focus, continuous mode and its move callback are restored afterwards.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Object[] args = {success, camera};
        ChangeQuickRedirect changeQuickRedirect = CameraPreview.changeQuickRedirect;
        Class[] argsClass = {Boolean.TYPE, Camera.class};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 19730, argsClass, void.class).isSupported) {
            return;
        }
        if (handler != null) {
            handler.removeMessages(MESSAGE_ON_FOCUS_CALLBACK);
        }
        if (success) {
            currentFocusStatus = FOCUS_STATUS_FOCUSED;
            focusTime = System.currentTimeMillis();
            if (isTakingPicture) {
                doTakePicture();
            }
            focusFailedNum = 0;
        } else {
            if (isTakingPicture) {
                isTakingPicture = false;
                if (cameraStatusCallback != null) {
                    cameraStatusCallback.onReset();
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

        if (focusCallback != null) {
            focusCallback.onFocusStart(focusPoint.x + leftMargin, focusPoint.y + topMargin, success);
        }
    }

    private void cancelAutoFocus() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19708, new Class[0], void.class).isSupported && camera != null) {
            try {
                camera.cancelAutoFocus();
            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Driven by continuous focus: it updates the status and focus time the way a finished
     * autoFocus does, but never counts failures or triggers a capture.
     */
    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        if (!PatchProxy.proxy(new Object[]{start, camera}, this, changeQuickRedirect, false, 19710, new Class[]{Boolean.TYPE, Camera.class}, void.class).isSupported) {
            if (start) {
                currentFocusStatus = FOCUS_STATUS_FOCUSING;
            } else {
                currentFocusStatus = FOCUS_STATUS_FOCUSED;
                focusTime = System.currentTimeMillis();
            }

        }
    }

    /**
     * Both gesture detectors see every event first. Multi-pointer events mark the gesture as
     * multitouch. Tap-to-focus runs only on a single-pointer ACTION_UP of a gesture that never had
     * two pointers, at or below mFocusNoTouchTop.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19716, new Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result);
        } else {
            try {
                if (this.mGestureDetector != null) {
                    this.mGestureDetector.onTouchEvent(event);
                }

                if (this.scaleGestureDetector != null) {
                    this.scaleGestureDetector.onTouchEvent(event);
                }

                if (event.getPointerCount() != 1) {
                    this.isMultitouch = true;
                    return true;
                }

                if (event.getAction() != MotionEvent.ACTION_UP) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        this.isMultitouch = false;
                    }

                    return true;
                }

                if (this.isMultitouch) {
                    return true;
                }

                // A tap switches from continuous to auto mode and removes the move callback, then
                // runs autofocus with the 6 s watchdog. Any pending failed-state clear is dropped,
                // so it cannot overwrite the new focusing state.
                if (camera != null && isSupportAutoFocus && event.getY() >= (float) this.mFocusNoTouchTop) {
                    this.focusPoint.x = (int) event.getX();
                    this.focusPoint.y = (int) event.getY();
                    try {
                        this.focusFailedNum = 0;
                        this.cancelAutoFocus();
                        this.setFocusArea((int) event.getX(), (int) event.getY());
                        if (currentFocusMode != Camera.Parameters.FOCUS_MODE_AUTO) {
                            this.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                            camera.setAutoFocusMoveCallback(null);
                        }

                        currentFocusStatus = FOCUS_STATUS_FOCUSING;
                        this.handler.removeMessages(MESSAGE_ON_FOCUS_CLEAR);
                        camera.autoFocus(this);
                        this.handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ON_FOCUS_CALLBACK, false), 6000L);
                        if (this.focusCallback != null) {
                            this.focusCallback.onFocusEnd(this.focusPoint.x + leftMargin, this.focusPoint.y + topMargin, false);
                        }
                    } catch (Exception e) {
                        log.debug("exception: " + e.toString());
                    }

                }

                return super.onTouchEvent(event);
            } catch (Exception e) {
                return super.onTouchEvent(event);
            }
        }
    }

    /**
     * Passes pinch scale factors to scaleZoom when zoom is available; in its own path, every scale
     * event is consumed.
     */
    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        ScaleListener() {
        }

        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{detector}, this, changeQuickRedirect, false, 19742, new Class[]{ScaleGestureDetector.class}, boolean.class);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result);
            } else {
                if (camera != null && has_zoom) {
                    scaleZoom(detector.getScaleFactor());
                    Analytics.logEvent("CAMERA_MANUAL_ADJUST_FOCUS");
                }

                return true;
            }
        }
    }

    public interface GestureListener {
    }
}
