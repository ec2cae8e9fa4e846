/*
 * Drives the camera screen's gallery path under Robolectric, where ShadowActivity records each
 * pick request and feeds back a result as a gallery app would. A successful pick must finish the
 * screen with RESULT_OK and a copied file. A cancelled pick must leave it open. In a page mode
 * whose photos go to the shared hybrid frame listener, the picked bytes must reach that listener
 * before the screen closes. The listener lives in a shared config holder, so the test that
 * replaces it restores the previous one afterwards.
 */
package com.dradenor.camera.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.camera.callback.AppConfigHolder;
import camera.callback.FrameResultListener;
import com.dradenor.camera.enter.CameraIntentBuilder;

/** Job: pick a photo from the gallery on the camera screen and hand it on to the page that opened it. */
@RunWith(RobolectricTestRunner.class)
public class CameraSDKBaseActivityTest {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so picked files
     * never clash between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void galleryPhotoIsCopiedAndHandedBack() throws Exception {
        File picked = folder.newFile("picked.jpg");
        // A solid 40 x 30 bitmap compressed to JPEG gives the activity a real, decodable image
        // file to read.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        CameraSDKBaseActivity activity = Robolectric.buildActivity(CameraSDKBaseActivity.class).setup().get();
        // The gallery button must start an ACTION_GET_CONTENT request for a result, which the
        // shadow records instead of launching anything.
        activity.bottomOperationView.getRightCameraGallery().performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // The result hands the file's Uri back to the activity in the way a gallery app's reply
        // would.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The default is true, so a missing extra fails the check; the gallery path has to set it
        // to false.
        assertFalse(result.getBooleanExtra(CameraSDKBaseActivity.RESULT_DATA_IS_CAMERA, true));
        File handedOn = new File(result.getStringExtra(CameraSDKBaseActivity.RESULT_DATA_FILE_PATH));
        // The handed-on path differs from the picked file while the bytes match, showing that the
        // activity copies the photo rather than passing on the source.
        assertFalse(handedOn.equals(picked));
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(handedOn.toPath()));
    }

    @Test
    public void cancelledPickKeepsTheScreenOpen() {
        CameraSDKBaseActivity activity = Robolectric.buildActivity(CameraSDKBaseActivity.class).setup().get();
        activity.openGallery();
        ShadowActivity shadow = shadowOf(activity);
        // A cancelled result with null data must leave the screen open with no photo paths
        // collected.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        assertTrue(activity.getPhotoPaths().isEmpty());
    }

    @Test
    public void wrongModePhotoIsHandedOnAndTheScreenCloses() throws Exception {
        File picked = folder.newFile("question.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A one-element array lets the anonymous listener store the bytes, because it can only
        // capture effectively final locals.
        byte[][] handedOn = new byte[1][];
        app.camera.callback.CameraSDKConfig.CallbackConfig callbacks = AppConfigHolder.getInstance().getConfig().getCallbackConfig();
        // The current listener is kept so that the finally block can put it back, whatever the
        // assertions do.
        FrameResultListener before = callbacks.getHybridFrameResultListener();
        callbacks.setHybridFrameResultListener(new FrameResultListener() {
            @Override
            public void onFrameCaptured(Activity activity, byte[] data, app.camera2.TransferEntity transferEntity) {
                handedOn[0] = data;
            }

            @Override
            public void onResult(Activity activity, app.camera2.TransferEntity transferEntity) {
            }
        });
        try {
            // Page type 8, given as both the only allowed and the default type, selects the mode
            // under test, in which a picked photo goes to onFrameCaptured.
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CameraSDKBaseActivity.class)
                    .putExtra(CameraIntentBuilder.INPUT_PAGE_TYPES, new int[]{8}).putExtra(CameraIntentBuilder.INPUT_DEFAULT_PAGE_TYPE, 8);
            CameraSDKBaseActivity activity = Robolectric.buildActivity(CameraSDKBaseActivity.class, intent).setup().get();
            activity.openGallery();
            ShadowActivity shadow = shadowOf(activity);
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

            // Non-empty bytes prove the picked file was read and passed to the listener before the
            // screen finished.
            assertNotNull(handedOn[0]);
            assertTrue(handedOn[0].length > 0);
            assertTrue(activity.isFinishing());
        } finally {
            // Restoring the earlier listener keeps other tests from receiving frames through this
            // one.
            callbacks.setHybridFrameResultListener(before);
        }
    }
}
