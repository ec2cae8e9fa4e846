package com.dradenor.camera.strategy.cameramode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.dradenor.camera.entity.TransferEntity;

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

/** Job: a photo taken in the whole-paper mode goes through the mode's strategy and is handed on. */
@RunWith(RobolectricTestRunner.class)
public class WholeCameraStrategyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private byte[] handedOn;
    private app.camera2.TransferEntity handedOnEntity;
    private int calls;

    @After
    public void removeListener() {
        AppConfigHolder.getInstance().getConfig().getCallbackConfig().setWholeResultListener(null);
    }

    private Activity listenAndOpen() {
        AppConfigHolder.getInstance().getConfig().getCallbackConfig().setWholeResultListener(new FrameResultListener() {
            @Override
            public void onFrameCaptured(Activity activity, byte[] data, app.camera2.TransferEntity transferEntity) {
                calls++;
                handedOn = data;
                handedOnEntity = transferEntity;
            }

            @Override
            public void onResult(Activity activity, app.camera2.TransferEntity transferEntity) {
            }
        });
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void photoIsTurnedCompressedAndHandedOn() throws Exception {
        File photo = folder.newFile("photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity activity = listenAndOpen();
        TransferEntity entity = new TransferEntity();
        entity.setImagePath(photo.getAbsolutePath());
        entity.rotation = 90;

        new WholeCameraStrategy().onPictureTakenBeforeCrop(activity, entity, null);

        assertEquals(1, calls);
        assertSame(entity, handedOnEntity);
        Bitmap sent = BitmapFactory.decodeByteArray(handedOn, 0, handedOn.length);
        assertEquals(30, sent.getWidth());
        assertEquals(40, sent.getHeight());
        assertTrue(activity.isFinishing());
    }
}
