package com.dradenor.ks.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;

import com.dradenor.ks.qrcode.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import camera.preview.CameraManager;

/** QR scan: a camera frame that shows a QR code ends the scan screen with the code's text as SCAN_RESULT. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    @Test
    public void framesAreDecodedUntilOneHoldsACode() throws Exception {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_MODE", "QR_CODE_MODE");
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        CaptureActivity activity = controller.get();
        activity.surfaceCreated(activity.surfaceHolder);

        Point size = CameraManager.instance.configManager.cameraResolution;
        // a blank frame holds no code: the screen stays and asks for the next frame
        shadowOf(activity.camera).invokePreviewCallback(frame(null, size.x, size.y));
        waitFor(() -> CameraManager.instance.previewCallback.handler != null);
        assertTrue(!activity.isFinishing());

        shadowOf(activity.camera).invokePreviewCallback(frame("https://example.org/q?id=42", size.x, size.y));
        waitFor(activity::isFinishing);
        ShadowActivity shadowActivity = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadowActivity.getResultCode());
        assertEquals("https://example.org/q?id=42", shadowActivity.getResultIntent().getStringExtra("SCAN_RESULT"));
        controller.pause().destroy();
    }

    /** An NV21 preview frame: its luminance plane shows the code (or is blank). */
    private static byte[] frame(String text, int width, int height) throws Exception {
        byte[] data = new byte[width * height * 3 / 2];
        int side = Math.min(width, height);
        BitMatrix matrix = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = matrix != null && x < side && y < side && matrix.get(x, y);
                data[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return data;
    }

    /** The decode thread answers the main looper: run it until the screen got there. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
