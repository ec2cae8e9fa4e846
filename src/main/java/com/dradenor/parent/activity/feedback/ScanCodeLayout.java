/*
 * Hosts a camera preview that scans codes with ZXing. It inflates a SurfaceView with a focus
 * overlay, a loading view and an input button, and opens the camera once the surface exists and
 * the camera permission is granted. OpenCameraTask opens the driver off the main thread, then
 * starts the preview and asks the handler for a frame. Each frame goes from onPreviewFrame through
 * the handler to QueryAnalysisDataTask: decoded text goes to the scan listener, and an empty
 * result asks for another frame through retryScan. The host drives resume and pause, destroy runs
 * on detach, and most methods first let PatchProxy return a patched result instead of running
 * their body.
 */
package com.dradenor.parent.activity.feedback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prefs.PreferenceHelper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.base.ActivityTracker;
import com.dradenor.parent.permission.PermissionPreference;
import com.dradenor.parent.utils.PermissionDialogHelper;
import com.dradenor.parent.utils.ToastUtils;

import com.dradenor.parent.utils.PermissionChecker;
import kotlin.Unit;

/**
 * Acts as its own preview callback, handed to CameraManager in init, and as its own surface
 * callback, registered in resume, so frame and surface events come back to the methods below.
 */
public class ScanCodeLayout extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    public static final int SEND_START_GET_DATA_MESSAGE = 1;   //发消息获取获取摄像头数据

    public static final int SEND_REAL_DATA_MESSAGE = 3;        //获取到摄像头数据

    /**
     * Passed to each PatchProxy call in the outer class; when the proxy result is marked
     * supported, that result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 监听摄像头是否打开
     */
    public interface CameraOpenListener {

    }

    /**
     * 监听扫描结果
     */
    public interface ScanCodeListener {
    }

    CameraManager mCameraManager;

    ScanCodeFocusView mScanCodeFocusView;

    /**
     * The current decode task; the handler replaces it for each analysed frame, and destroy
     * cancels it.
     */
    QueryAnalysisDataTask mQueryAnalysisDataAsync;

    MultiFormatReader mMultiFormatReader;

    /**
     * True between surfaceCreated and surfaceDestroyed; resume uses it to choose between waiting
     * for a surface and opening the camera at once.
     */
    boolean isExistSurfaceHolder;

    SurfaceView mSurfaceView;

    SurfaceHolder mSurfaceHolder;

    ScanCodeListener mScanCodeListener;

    /**
     * Torch state that setTorch toggles; pause sets it back to false when it stops the camera.
     */
    boolean isTorch;

    OpenCameraTask mOpenCameraAsync;

    /**
     * Makes openCamera return at once while a permission decision is pending; cleared when the
     * open task is queued, or when the settings dialog resolves or cannot be shown.
     */
    boolean isOpening = false;

    View isbnInput;

    View mLoadingContent;

    /**
     * Framing rect read the first time the loading view is shown and reused while it is non-null.
     */
    private Rect mLoadingRect;

    CameraOpenListener mCameraOpenListener;


    /**
     * Gate for the decode loop. It is set when a frame is handed to QueryAnalysisDataTask and
     * cleared by resume and retryScan; while it is set, further frames are dropped.
     */
    boolean isStartAnalysisData;

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that constructs
     * the layout; it carries the request-frame and frame-ready messages between the camera and the
     * decode task.
     */
    Handler mHandler = new Handler(){
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(android.os.Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 20291, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == SEND_START_GET_DATA_MESSAGE) {//请求摄像头数据
                mCameraManager.requestPreviewFrame();
            } else if (msg.what == SEND_REAL_DATA_MESSAGE) {//当前摄像机获取到有效数据
                // Frames that arrive while a decode runs, or after a successful decode, are
                // dropped here; only retryScan or resume reopens the gate.
                if (!isStartAnalysisData) {
                    isStartAnalysisData = true;
                    // Cancelling any earlier task before starting a new one keeps a single decode
                    // task alive; msg.obj is the raw preview byte array from onPreviewFrame.
                    if (mQueryAnalysisDataAsync != null) {
                        mQueryAnalysisDataAsync.cancel(true);
                    }
                    mQueryAnalysisDataAsync = new QueryAnalysisDataTask();
                    mQueryAnalysisDataAsync.execute(msg.obj);
                }
            }
        }
    };
    public ScanCodeLayout(@NonNull Context context) {
        this(context, null);
    }

    public ScanCodeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanCodeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view and builds the reader and camera manager. The reader gets
     * its format hints once here, and decodeWithState reuses them for every frame.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = View.inflate(getContext(), R.layout.layout_scan_code, this);
        mSurfaceView = view.findViewById(R.id.scan_code_surface);
        mScanCodeFocusView = view.findViewById(R.id.scan_code_view);
        mLoadingContent = view.findViewById(R.id.scan_code_loading);
        mMultiFormatReader = new MultiFormatReader();
        mMultiFormatReader.setHints(DecodeFormatManager.getDecodeFormats());
        mCameraManager = new CameraManager(getContext(), this);
        isbnInput = view.findViewById(R.id.scan_code_input);
    }

    public void setIsbnInputListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 20272, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        isbnInput.setOnClickListener(listener);
    }

    public void setTopText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 20273, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mScanCodeFocusView != null) {
            mScanCodeFocusView.setTopText(text);
        }
    }

    public void setBottomText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 20274, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mScanCodeFocusView != null) {
            mScanCodeFocusView.setBottomText(text);
        }
    }

    /**
     * Prefers the frame held by the focus view, which handleOpenResult copies from the camera
     * manager after opening, and falls back to the camera manager's framing rect until then.
     */
    public Rect getFrameRect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20275, new Class[0], Rect.class);
        if (proxy.isSupported) {
            return (Rect) proxy.result;
        }
        if (mScanCodeFocusView != null && mScanCodeFocusView.getFrame() != null) {
            return mScanCodeFocusView.getFrame();
        }
        return mCameraManager.getFramingRect();
    }

    public void setScanCodeListener(ScanCodeListener scanCodeListener) {
        this.mScanCodeListener = scanCodeListener;
    }

    /**
     * Flips the stored torch state and applies it to the camera. With no camera manager, the state
     * is returned unchanged. Because pause resets the flag, the first call after a pause turns the
     * torch on.
     */
    public boolean setTorch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20276, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (mCameraManager != null) {
            isTorch = !isTorch;
            mCameraManager.setTorch(isTorch);
        }
        return isTorch;
    }

    /**
     * Call from the host's resume. With no surface yet, it only registers the surface callback,
     * and surfaceCreated opens the camera later. With a surface and a closed camera, it drops any
     * pending open task and opens again. Clearing isStartAnalysisData lets the first frame after
     * resuming be decoded.
     */
    public void resume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20277, new Class[0], Void.TYPE).isSupported) {
            mSurfaceHolder = mSurfaceView.getHolder();
            isStartAnalysisData = false;
            if (!isExistSurfaceHolder) {
                mSurfaceHolder.addCallback(this);
            } else if (!mCameraManager.getIsOpen()) {
                if (mOpenCameraAsync != null) {
                    mOpenCameraAsync.cancel(true);
                    mOpenCameraAsync = null;
                }
                if (mCameraOpenListener != null) {
                }
                openCamera();
            }
        }
    }

    /**
     * Opens the camera straight away when the permission is held. When the persisted always-deny
     * flag is set, it shows the settings dialog instead; otherwise it shows the rationale dialog,
     * whose answer comes back in handleCameraPermissionInstance.
     */
    private void openCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20278, new Class[0], Void.TYPE).isSupported || isOpening) {
            return;
        }
        isOpening = true;
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        if (PermissionChecker.hasPermissions(currentActivity, PermissionDialogHelper.CAMERA_PERMISSIONS)) {
            permissionGranted();
            return;
        }
        if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY)) {
            showPermissionSettingDialog();
            return;
        }
        PermissionDialogHelper.showPermissionRationale(currentActivity, 2, 6, isGranted -> handleCameraPermissionInstance(isGranted));
    }

    /** The camera permission's answer for a layout (the rationale dialog's callback). */
    public static Unit handleCameraPermissionResult(ScanCodeLayout layout, Boolean isGranted) {
        return layout.handleCameraPermissionInstance(isGranted);
    }

    /**
     * A grant starts the open task and a refusal leads to the settings dialog; null is returned in
     * place of Unit for the Kotlin-typed callback.
     */
    private Unit handleCameraPermissionInstance(Boolean isGranted) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{isGranted}, this, changeQuickRedirect, false, 20290, new Class[]{Boolean.class}, Unit.class);
        if (proxy.isSupported) {
            return (Unit) proxy.result;
        }
        if (isGranted) {
            permissionGranted();
        } else {
            showPermissionSettingDialog();
        }
        return null;
    }

    /**
     * The task runs asynchronously, so isOpening is cleared as soon as the task is queued, not
     * when the camera is actually open.
     */
    private void permissionGranted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mOpenCameraAsync = new OpenCameraTask();
        mOpenCameraAsync.execute(new Void[0]);
        isOpening = false;
    }

    /**
     * With no current activity the dialog cannot be shown, so isOpening is cleared here and a
     * later openCamera can try again.
     */
    private void showPermissionSettingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final Activity currentActivity = ActivityTracker.getCurrentActivity();
        if (currentActivity != null) {
            PermissionDialogHelper.showAlwaysDeniedDialog(currentActivity, 2, 6, isClick -> handlePermissionSettingInstance(currentActivity, isClick));
        } else {
            isOpening = false;
        }
    }

    /**
     * Ends the pending open attempt without opening the camera. A false answer finishes the
     * activity that showed the dialog; a true answer leaves it running.
     */
    private Unit handlePermissionSettingInstance(Activity activity, Boolean isClick) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, isClick}, this, changeQuickRedirect, false, 20289, new Class[]{Activity.class, Boolean.class}, Unit.class);
        if (proxy.isSupported) {
            return (Unit) proxy.result;
        }
        isOpening = false;
        if (!isClick) {
            activity.finish();
        }
        return null;
    }

    /**
     * Call from the host's pause: stops the preview, the camera and the focus view's refreshing.
     * The surface callback is removed here only when no surface exists; otherwise surfaceDestroyed
     * removes it.
     */
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isTorch = false;
        mCameraManager.stopPreview();
        mCameraManager.stopCamera();
        if (!isExistSurfaceHolder) {
            mSurfaceHolder.removeCallback(this);
        }
        mScanCodeFocusView.stopRefreshView();
    }

    /**
     * Cancels both tasks and removes every queued handler message, so no pending frame request or
     * frame is processed after teardown; onDetachedFromWindow calls this.
     */
    public void destroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20282, new Class[0], Void.TYPE).isSupported) {
            if (mQueryAnalysisDataAsync != null) {
                mQueryAnalysisDataAsync.cancel(true);
            }
            if (mOpenCameraAsync != null) {
                mOpenCameraAsync.cancel(true);
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            if (mScanCodeFocusView != null) {
                mScanCodeFocusView.destroy();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        destroy();
    }

    /**
     * Each preview frame is posted to mHandler rather than decoded here, so the gate in
     * handleMessage decides whether it is analysed.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 20286, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        Message msg = mHandler.obtainMessage(SEND_REAL_DATA_MESSAGE, data);
        mHandler.sendMessage(msg);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The isExistSurfaceHolder check stops a repeated surfaceCreated from opening the camera a
        // second time.
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 20287, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported || isExistSurfaceHolder) {
            return;
        }
        isExistSurfaceHolder = true;
        if (mOpenCameraAsync != null) {
            mOpenCameraAsync.cancel(true);
        }
        if (mCameraOpenListener != null) {
        }
        openCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 20288, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the flag makes the next resume register this callback again and wait for a new
        // surface.
        isExistSurfaceHolder = false;
        holder.removeCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Reopens the decode gate and requests another preview frame after 10 ms. The decode task
     * calls this when a frame yields no text, and since it is public a host can also use it to
     * scan again after a result.
     */
    public void retryScan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isStartAnalysisData = false;
        mHandler.sendEmptyMessageDelayed(SEND_START_GET_DATA_MESSAGE, 10L);
    }

    /**
     * Opens the camera driver in the background and finishes setup in onPostExecute; a cancelled
     * task skips the setup.
     */
    public final class OpenCameraTask extends AsyncTask<Void, Void, Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Any exception while opening counts as a failed open and returns false. The first
         * PatchProxy check uses the Object[] signature and the second the Void[] one.
         */
        public Boolean doInBackground(Void[] voids) {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{voids}, this, changeQuickRedirect, false, 20295, new Class[]{Object[].class}, Object.class);
            if (bridgeProxy.isSupported) {
                return (Boolean) bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{voids}, this, changeQuickRedirect, false, 20292, new Class[]{Void[].class}, Boolean.class);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            try {
                return Boolean.valueOf(mCameraManager.openCameraDriver());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean opened) {
            if (PatchProxy.proxy(new Object[]{opened}, this, changeQuickRedirect, false, 20294, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            handleOpenResult(opened);
        }

        protected void handleOpenResult(Boolean opened) {
            if (PatchProxy.proxy(new Object[]{opened}, this, changeQuickRedirect, false, 20293, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(opened);
            if (mCameraOpenListener != null) {
            }
            // Order matters here. The surface is bound before the preview starts, and the focus
            // view takes its frame from the camera manager only after the driver is open. The
            // first frame request is delayed 100 ms after the preview starts.
            if (!isCancelled()) {
                if (opened) {
                    try {
                        mCameraManager.openDriver(mSurfaceHolder);
                        mCameraManager.startPreview();
                        mScanCodeFocusView.setFrame(mCameraManager.getFramingRect());
                        mScanCodeFocusView.startRefreshView();
                        mHandler.sendEmptyMessageDelayed(SEND_START_GET_DATA_MESSAGE, 100L);
                        // The input button sits five ninths of the preview height above the
                        // bottom, using integer division; for example, a preview height of 1080
                        // gives a bottom margin of 600.
                        int height = (mCameraManager.getPreviewHeight() * 5) / 9;
                        FrameLayout.LayoutParams layoutParams = (LayoutParams) isbnInput.getLayoutParams();
                        layoutParams.bottomMargin = height;
                        isbnInput.setLayoutParams(layoutParams);
                        isbnInput.requestLayout();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.feedback_sys_error));
                }
            }
            if (mCameraOpenListener != null) {
                getFrameRect();
            }
        }
    }

    /**
     * Decodes one preview frame in the background. Back on the main thread, it either hands the
     * text to the listener or asks for another frame.
     */
    public final class QueryAnalysisDataTask extends AsyncTask<Object, Void, String> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String doInBackground(Object[] params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 20299, new Class[]{Object[].class}, Object.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return decodeFrame(params);
        }

        public String decodeFrame(Object[] params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 20296, new Class[]{Object[].class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // params[0] is the frame array posted by onPreviewFrame; a null frame returns null,
            // which leads to a retry.
            byte[] data = (byte[]) params[0];
            if (data != null) {
                Point cameraResolution = mCameraManager.configManager.cameraResolution;
                int width = cameraResolution.x;
                int height = cameraResolution.y;
                // 将预览数据旋转90度
                byte[] rotatedData = new byte[data.length];
                // Only the first width*height bytes are read. rotatedData keeps the length of
                // data, so any bytes past width*height stay zero.
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Pixel (x, y) of the source goes to row x, column height-1-y of an image
                        // that is height pixels wide, which is a clockwise turn. For example, with
                        // width 4 and height 2, pixel (1, 0) reads index 1 and writes index
                        // 1*2+2-0-1 = 3.
                        int rotatedIndex = ((((x * height) + height) - y) - 1) + 0;
                        int sourceIndex = (x + (y * width)) + 0;
                        // The bounds check skips pixels outside either array, so a frame shorter
                        // than width*height is copied in part instead of throwing.
                        if (sourceIndex >= 0 && sourceIndex < data.length && rotatedIndex >= 0 && rotatedIndex < rotatedData.length) {
                            rotatedData[rotatedIndex] = data[sourceIndex];
                        }
                    }
                }
                // Width and height are passed swapped because the rotated image is height pixels
                // wide and width pixels tall.
                com.google.zxing.LuminanceSource luminanceSource = mCameraManager.buildLuminanceSource(rotatedData, height, width);
                if (luminanceSource != null) {
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(luminanceSource));
                    try {
                        // A frame with no readable code makes decodeWithState throw; the catch
                        // turns that into a null result, and the frame is retried.
                        Result result = mMultiFormatReader.decodeWithState(binaryBitmap);
                        return result == null ? null : result.getText();
                    } catch (Exception ignored) {
                    }
                }
            }
            return null;
        }

        public void onPostExecute(String result) {
            if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20298, new Class[]{Object.class}, Void.TYPE).isSupported) {
                handleDecodeResult(result);
            }
        }

        /**
         * Does nothing if the task was cancelled. Non-empty text goes to the listener, cast to
         * ScanCodeCallback, and the gate stays closed, so scanning halts until retryScan. A null
         * or empty text requests another frame at once.
         */
        public void handleDecodeResult(String result) {
            if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20297, new Class[]{String.class}, Void.TYPE).isSupported) {
                super.onPostExecute(result);
                if (!isCancelled()) {
                    if (!TextUtils.isEmpty(result)) {
                        if (mScanCodeListener != null) {
                            ((ScanCodeCallback) mScanCodeListener).onScanResult(result);
                        }
                    } else {
                        retryScan();
                    }
                }
            }
        }
    }

    public CameraOpenListener getCameraOpenListener() {
        return this.mCameraOpenListener;
    }

    public void setCameraOpenListener(CameraOpenListener cameraOpenListener) {
        this.mCameraOpenListener = cameraOpenListener;
    }

    public ScanCodeListener getScanCodeListener() {
        return this.mScanCodeListener;
    }

    /**
     * Shows or hides the loading view, using INVISIBLE so it keeps its layout space, and tells the
     * focus view whether to draw its waiting state. When the view is shown, it is placed over the
     * framing rect; for example, top 300 and bottom 900 give a topMargin of 300 and a height of
     * 600.
     */
    public void setLoadingViewVisibleStatus(boolean visible, boolean showWaitingView) {
        Object[] args = new Object[2];
        args[0] = visible ? (byte) 1 : 0;
        args[1] = showWaitingView ? (byte) 1 : 0;
        Class[] paramTypes = new Class[2];
        Class booleanType = Boolean.TYPE;
        paramTypes[0] = booleanType;
        paramTypes[1] = booleanType;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 20283, paramTypes, Void.TYPE).isSupported) {
            mScanCodeFocusView.setIsShowWaitingView(showWaitingView);
            mLoadingContent.setVisibility(true != visible ? View.INVISIBLE : View.VISIBLE);
            if (visible) {
                if (this.mLoadingRect == null) {
                    this.mLoadingRect = mCameraManager.getFramingRect();
                }
                if (this.mLoadingRect != null) {
                    FrameLayout.LayoutParams layoutParams = (LayoutParams) mLoadingContent.getLayoutParams();
                    int top = this.mLoadingRect.top;
                    layoutParams.topMargin = top;
                    layoutParams.height = this.mLoadingRect.bottom - top;
                    mLoadingContent.setLayoutParams(layoutParams);
                    mLoadingContent.requestLayout();
                }
            }
        }
    }
}
