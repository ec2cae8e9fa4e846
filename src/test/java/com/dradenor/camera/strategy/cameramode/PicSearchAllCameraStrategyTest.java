/*
 * Checks how PicSearchAllCameraStrategy handles a page-search photo, depending on its capture
 * type. The photo helper writes a four-byte file and wraps it in a TransferEntity marked as a
 * camera shot. With capture type 0, the bytes and the same entity go to the hybrid frame listener
 * and the activity finishes. With capture type 1, the crop screen opens for a result. The listener
 * is cleared after each test because it sits in a shared config holder.
 */
package com.dradenor.camera.strategy.cameramode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dradenor.camera.activity.PhotoCropSDKActivity;
import com.dradenor.camera.entity.TransferEntity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.camera.callback.AppConfigHolder;
import camera.callback.FrameResultListener;

/** Job: a page-search photo is handed on as it is, or goes to the crop screen first. */
@RunWith(RobolectricTestRunner.class)
public class PicSearchAllCameraStrategyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * These fields are filled by the listener so the assertions can read what the strategy handed
     * on.
     */
    private byte[] handedOn;
    private app.camera2.TransferEntity handedOnEntity;

    /**
     * Clearing the listener after each test stops a listener set here from catching frames in
     * later tests.
     */
    @After
    public void removeListener() {
        AppConfigHolder.getInstance().getConfig().getCallbackConfig().setHybridFrameResultListener(null);
    }

    /**
     * Each call creates a new page.jpg in the test's own folder, so it is called once per test;
     * captureType decides which path startCapture takes.
     */
    private TransferEntity photo(int captureType) throws Exception {
        File file = folder.newFile("page.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        TransferEntity entity = new TransferEntity();
        entity.setImagePath(file.getAbsolutePath());
        entity.setCamera(true);
        entity.setCaptureType(captureType);
        return entity;
    }

    @Test
    public void uncroppedPhotoIsHandedOnAsItIs() throws Exception {
        AppConfigHolder.getInstance().getConfig().getCallbackConfig().setHybridFrameResultListener(new FrameResultListener() {
            @Override
            public void onFrameCaptured(Activity activity, byte[] data, app.camera2.TransferEntity transferEntity) {
                handedOn = data;
                handedOnEntity = transferEntity;
            }

            @Override
            public void onResult(Activity activity, app.camera2.TransferEntity transferEntity) {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TransferEntity entity = photo(0);

        // The strategy is expected to read the file and pass its bytes straight to onFrameCaptured
        // without opening the crop screen; the callback passed in is left empty.
        new PicSearchAllCameraStrategy().startCapture(activity, entity, result -> { });

        assertArrayEquals(new byte[]{1, 2, 3, 4}, handedOn);
        // assertSame requires the very entity passed in, not a copy.
        assertSame(entity, handedOnEntity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoToCropOpensTheCropScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Capture type 1 sends the photo to the crop screen instead of the listener.
        TransferEntity entity = photo(1);

        new PicSearchAllCameraStrategy().startCapture(activity, entity, result -> { });

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The crop screen is expected to start for a result with request code 1002.
        assertEquals(1002, started.requestCode);
        Intent intent = started.intent;
        assertEquals(PhotoCropSDKActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(entity.getImagePath(), intent.getStringExtra(PhotoCropSDKActivity.INPUT_IMAGE_PATH));
        // The camera flag set on the entity must reach the crop screen, whose default here is
        // false.
        assertTrue(intent.getBooleanExtra(PhotoCropSDKActivity.INPUT_IS_CAMERA, false));
    }
}
