package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;

import com.dradenor.camera.activity.CameraSDKBaseActivity;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** The camera screen as a user takes or picks a photo there: the shutter and a preview frame of Robolectric's camera, or the gallery entry and the picker's answer. */
public final class CameraScreen {
    private CameraScreen() {
    }

    /** A white JPEG photo of the given size in the app's cache folder. */
    public static File photo(Context context, String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps the gallery entry of the camera screen and picks file in the system picker. */
    public static void pick(CameraSDKBaseActivity camera, File file) {
        camera.bottomOperationView.getRightCameraGallery().performClick();
        ShadowActivity shadow = shadowOf(camera);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadowOf(camera.getApplication()).getNextStartedActivity();
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppStart.idle();
    }

    /** Presses the shutter (the bar's second control) and lets the device camera deliver a plain light-grey preview frame. */
    public static void shoot(CameraSDKBaseActivity camera) {
        Camera device = camera.cameraController.camera;
        Camera.Size size = device.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 200);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        camera.bottomOperationView.getChildAt(1).performClick();
        shadowOf(device).invokePreviewCallback(nv21);
        AppStart.idle();
    }
}
