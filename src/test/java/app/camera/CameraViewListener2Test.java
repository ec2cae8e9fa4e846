/*
 * Plays a capture through the camera screen under Robolectric. It writes a 40 by 30 green JPEG to
 * a temporary file and registers a whole-result listener in AppConfigHolder that records the bytes
 * and image path it receives. It then opens CameraSDKBaseActivity in WholeCameraStrategy mode and
 * calls the camera view's take-picture listener as the camera would. The listener is cleared after
 * each test because AppConfigHolder is a shared instance.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.camera.strategy.cameramode.WholeCameraStrategy;
import com.syronix.camel.ZybCameraView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.camera.callback.AppConfigHolder;
import camera.callback.FrameResultListener;

/** Job: a picture the camera takes on the camera screen goes through the screen's mode and is handed on. */
@RunWith(RobolectricTestRunner.class)
public class CameraViewListener2Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private byte[] handedOn;
    private String handedOnPath;

    @After
    public void removeListener() {
        // AppConfigHolder.getInstance() is shared across tests, so a listener left here would
        // receive later tests' captures.
        AppConfigHolder.getInstance().getConfig().getCallbackConfig().setWholeResultListener(null);
    }

    @Test
    public void takenPictureGoesThroughTheModeAndIsHandedOn() throws Exception {
        File picture = folder.newFile("taken.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Quality 90 is lossy, which is why only the decoded width is checked later and not
            // pixel values.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppConfigHolder.getInstance().getConfig().getCallbackConfig().setWholeResultListener(new FrameResultListener() {
            @Override
            public void onFrameCaptured(Activity activity, byte[] data, app.camera2.TransferEntity transferEntity) {
                handedOn = data;
                handedOnPath = ((com.dradenor.camera.entity.TransferEntity) transferEntity).getImagePath();
            }

            @Override
            public void onResult(Activity activity, app.camera2.TransferEntity transferEntity) {
            }
        });
        CameraSDKBaseActivity activity = Robolectric.buildActivity(CameraSDKBaseActivity.class).setup().get();
        // Set directly so the capture goes through whole-camera mode whatever mode the activity
        // starts in.
        activity.currentMode = new WholeCameraStrategy();
        ZybCameraView cameraView = activity.cameraController.cameraView;

        // onShutter comes first, as it would from the camera, and stamps captureStartTime. The
        // later check that it is back to 0 shows the capture path used it up.
        cameraView.mTakePictureListener.onShutter();
        assertTrue(activity.captureStartTime > 0);
        // The byte array passed here is empty, yet the data handed on decodes to a 40-wide image.
        // So the bytes handed on come from the file at the path, not from this array.
        cameraView.mTakePictureListener.onImageCaptured(picture.getAbsolutePath(), new byte[0]);

        assertEquals(picture.getAbsolutePath(), handedOnPath);
        Bitmap sent = BitmapFactory.decodeByteArray(handedOn, 0, handedOn.length);
        assertEquals(40, sent.getWidth());
        assertEquals(0, activity.captureStartTime);
        // The activity finishes once the picture has been handed on.
        assertTrue(activity.isFinishing());
    }
}
