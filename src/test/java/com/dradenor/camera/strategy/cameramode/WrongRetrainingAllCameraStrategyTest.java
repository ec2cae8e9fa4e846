/*
 * Checks that WrongRetrainingAllCameraStrategy passes a photo's bytes and its TransferEntity to
 * the shared hybrid frame listener. The listener is set on the config holder, and the After method
 * clears it again.
 */
package com.dradenor.camera.strategy.cameramode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.dradenor.camera.entity.TransferEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.camera.callback.AppConfigHolder;
import camera.callback.FrameResultListener;
import testsupport.CameraScreen;

/** Job: a photo taken in the wrong-question retraining mode is handed on. */
@RunWith(RobolectricTestRunner.class)
public class WrongRetrainingAllCameraStrategyTest {

    private byte[] handedOn;
    private app.camera2.TransferEntity handedOnEntity;

    @After
    public void removeListener() {
        // Resetting the shared listener to null keeps this test's listener from receiving frames
        // in other tests.
        AppConfigHolder.getInstance().getConfig().getCallbackConfig().setHybridFrameResultListener(null);
    }

    @Test
    public void thePhotoIsHandedOn() throws Exception {
        AppConfigHolder.getInstance().getConfig().getCallbackConfig().setHybridFrameResultListener(new FrameResultListener() {
            public void onFrameCaptured(Activity activity, byte[] data, app.camera2.TransferEntity entity) {
                handedOn = data;
                handedOnEntity = entity;
            }

            public void onResult(Activity activity, app.camera2.TransferEntity entity) {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TransferEntity entity = new TransferEntity();
        // The CameraScreen helper writes a 40 x 30 photo for the activity, and the entity points
        // at its absolute path.
        entity.setImagePath(CameraScreen.photo(activity, "wrong.jpg", 40, 30).getAbsolutePath());

        // The strategy is expected to call onFrameCaptured itself; the callback passed in is left
        // empty.
        new WrongRetrainingAllCameraStrategy().startCapture(activity, entity, result -> { });

        assertNotNull(handedOn);
        // The listener must receive the same entity object that startCapture was given, not a
        // copy.
        assertSame(entity, handedOnEntity);
    }
}
