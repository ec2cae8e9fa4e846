package com.syronix.camel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.camel.cameraview.ExtractedFrame;
import com.syronix.camel.cameraview.Size;

/**
 * The camera preview view. A camera is a device this build does not drive: the view is a plain
 * frame with the listeners the camera screens hand it; no camera is opened, so no preview, frame,
 * focus or picture event is ever reported.
 */
public class ZybCameraView extends FrameLayout {

    /** Told whether the camera opened. */
    public interface CameraOpenCallback {
        void onOpened();

        void onOpenFailed();
    }

    /** Told of the preview: its size, its frames, the camera's state. */
    public interface PreviewCallback {
        void onPreviewSizeReady(int type, String name, boolean flag);

        void onFrameAvailable(ExtractedFrame previewData);

        void onCameraStateChanged(int state);

        void onPreviewOpened();
    }

    /** Told of the camera's events, its opening and its errors. */
    public interface OnCameraListener {
        void onCameraEvent(int event, int value, String extra);

        void onCameraOpen(int apiVersion, String extra, boolean success);

        void onCameraError(int type, String message, boolean unused);

        void onMessage(String message);
    }

    /** Told where focusing starts and how it ended. */
    public interface FocusCallback {
        void onFocusResult(float x, float y, boolean success);

        void onFocusStart(float x, float y);
    }

    /** Told of a picture taken: the shutter, the saved picture or the error. */
    public interface CaptureListener {
        void onImageCaptured(String path, byte[] data);

        void onCaptureError(int code, String message);

        void onShutter();
    }

    /** Told of a finger moving on the preview. */
    public interface TouchMoveListener {
    }

    /** The camera's follow-up to a ready preview: with no camera driven there is none. */
    public static void access$1100(ZybCameraView view) {
    }

    /** Holds the view whose preview listener a posted camera callback is handed to. */
    public static class CameraCallbackHolder {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        public final ZybCameraView owner;

        public CameraCallbackHolder(ZybCameraView owner) {
            this.owner = owner;
        }
    }

    public OnCameraListener mCameraListener;
    public PreviewCallback mPreviewListener;
    public FocusCallback mFocusListener;
    public CaptureListener mTakePictureListener;
    /** Where a picture taken is saved. */
    public String mPhotoPath;
    /** The preview surface: this frame itself (no camera draws on it). */
    public View mCameraView;

    /** Counts the pictures taken and the ones that failed. */
    public final PerformanceMonitor mPerformanceMonitor = new PerformanceMonitor();

    /**
     * One picture being taken for a view: its saved picture or its error goes to the view's listener.
     * The ready-preview step (app.dispatch.DispatchRunnable's kind 7) reads the view as this$0.
     */
    public static final class PreviewTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final ZybCameraView outer;
        public final ZybCameraView this$0;

        public PreviewTask(ZybCameraView outer) {
            this.outer = outer;
            this.this$0 = outer;
        }

        /** The picture failed: the view's listener, if any, is told the error and the failure is counted. */
        public void onError(int code, String message) {
            outer.mPerformanceMonitor.recordTakePicture(false);
            if (outer.mTakePictureListener != null) {
                outer.mTakePictureListener.onCaptureError(code, message);
            }
        }
    }

    /** The record of pictures taken: how many succeeded and how many failed. */
    public static final class PerformanceMonitor {
        public int taken;
        public int failed;

        public void recordTakePicture(boolean success) {
            if (success) {
                taken++;
            } else {
                failed++;
            }
        }
    }

    public ZybCameraView(Context context) {
        this(context, null);
    }

    public ZybCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraView = this;
    }

    /** The preview's size; null, no camera preview runs. */
    public Size getPreviewSize() {
        return null;
    }

    /** Drops the listeners; the screen is closing. */
    public void onDestroy() {
        mCameraListener = null;
        mPreviewListener = null;
        mFocusListener = null;
        mTakePictureListener = null;
    }
}
