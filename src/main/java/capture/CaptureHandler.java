package capture;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.ks.qrcode.activity.CaptureActivity;
import com.dradenor.ks.qrcode.view.ViewfinderView;

import camera.preview.CameraManager;

/**
 * Runs the scan screen's state machine on the main thread: it starts the preview and the decode
 * thread, asks the camera for one frame at a time and for autofocus again after each focus result,
 * and hands the text of the first QR code found back to the caller as SCAN_RESULT.
 */
public final class CaptureHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int MESSAGE_AUTO_FOCUS = 2131296504;
    public static final int MESSAGE_DECODE_FAILED = 2131296910;
    public static final int MESSAGE_DECODE_SUCCEEDED = 2131296911;

    public enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    public final CaptureActivity activity;
    public final ViewfinderView viewfinderView;
    public final DecodeThread decodeThread;
    public State state;

    public CaptureHandler(CaptureActivity activity, ViewfinderView viewfinderView) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.viewfinderView = viewfinderView;
        decodeThread = new DecodeThread(this);
        decodeThread.start();
        state = State.SUCCESS;
        // start the preview on the camera that initCamera opened
        CameraManager cameraManager = CameraManager.instance;
        Camera camera = cameraManager.camera;
        if (camera != null && !cameraManager.previewing) {
            camera.startPreview();
            cameraManager.previewing = true;
        }
        restartPreviewAndDecode();
    }

    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.instance.requestPreviewFrame(decodeThread.getHandler());
            CameraManager.instance.requestAutoFocus(this);
            viewfinderView.drawViewfinder();
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MESSAGE_AUTO_FOCUS:
                // keep focusing while no code has been found
                if (state == State.PREVIEW) {
                    CameraManager.instance.requestAutoFocus(this);
                }
                break;
            case MESSAGE_DECODE_SUCCEEDED:
                state = State.SUCCESS;
                Result rawResult = (Result) message.obj;
                Intent intent = new Intent(activity.getIntent().getAction());
                intent.putExtra("SCAN_RESULT", rawResult.getText());
                intent.putExtra("SCAN_RESULT_FORMAT", rawResult.getBarcodeFormat().toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            case MESSAGE_DECODE_FAILED:
                // no code in that frame: ask for the next one
                state = State.PREVIEW;
                CameraManager.instance.requestPreviewFrame(decodeThread.getHandler());
                break;
            default:
                break;
        }
    }
}
