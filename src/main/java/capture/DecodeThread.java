package capture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import camera.preview.CropLuminanceSource;

/**
 * The scan screen's decoding thread: it takes preview frames (message decode, the frame's width
 * and height in arg1 and arg2, its bytes in obj), looks for a QR code in their luminance and
 * tells the capture handler decode_succeeded (with the zxing Result) or decode_failed. The quit
 * message ends its looper.
 */
public final class DecodeThread extends Thread implements Handler.Callback {
    public static final int MESSAGE_DECODE = 2131296909;
    public static final int MESSAGE_QUIT = 2131298978;

    public final CaptureHandler captureHandler;
    public final MultiFormatReader multiFormatReader = new MultiFormatReader();
    public final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    public Handler handler;

    public DecodeThread(CaptureHandler captureHandler) {
        this.captureHandler = captureHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // the screen is opened in QR_CODE_MODE
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        multiFormatReader.setHints(hints);
    }

    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            // the handler is set before the latch opens
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper(), this);
        handlerInitLatch.countDown();
        Looper.loop();
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == MESSAGE_DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
            return true;
        }
        if (message.what == MESSAGE_QUIT) {
            Looper.myLooper().quit();
            return true;
        }
        return false;
    }

    public void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        CropLuminanceSource source = new CropLuminanceSource(width, height, 0, 0, width, height, data);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            rawResult = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // no code in this frame
        } finally {
            multiFormatReader.reset();
        }
        if (rawResult != null) {
            Message.obtain(captureHandler, CaptureHandler.MESSAGE_DECODE_SUCCEEDED, rawResult).sendToTarget();
        } else {
            Message.obtain(captureHandler, CaptureHandler.MESSAGE_DECODE_FAILED).sendToTarget();
        }
    }
}
