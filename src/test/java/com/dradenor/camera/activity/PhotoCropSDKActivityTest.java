/*
 * Covers the crop screen, which is opened with a photo path and hands a cut back as a file. The
 * open helper builds the activity with that path and idles the main looper so that its image
 * rectangle can be read. One test crops the left half, confirms, and waits until the activity
 * finishes with RESULT_OK, a non-empty file and encoded bytes scaled as expected. Two more check
 * that the screen finishes cancelled when no path is given, and that cancelling hands back the
 * original path uncut.
 */
package com.dradenor.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Job: crop the picked photo, scale it and hand the cut on as a file. */
@RunWith(RobolectricTestRunner.class)
public class PhotoCropSDKActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Idling the main looper after setup runs any work the activity posted, before callers read
     * its image rectangle or click its views.
     */
    private PhotoCropSDKActivity open(File photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCropSDKActivity.class)
                .putExtra(PhotoCropSDKActivity.INPUT_IMAGE_PATH, photo.getAbsolutePath());
        ActivityController<PhotoCropSDKActivity> controller = Robolectric.buildActivity(PhotoCropSDKActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void leftHalfIsCutScaledSavedAndHandedOn() throws Exception {
        File photo = folder.newFile("photo.png");
        // With 4000 x 1000 scaled to 1920 on the longer side, the full photo is 1920 x 480, so its
        // left half is 960 x 480.
        Bitmap source = Bitmap.createBitmap(4000, 1000, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Storage is reported as mounted for the save step, which must produce a non-empty file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhotoCropSDKActivity activity = open(photo);
        RectF image = activity.getImageRect();
        // The crop spans from the image's left edge to its horizontal centre at full height, which
        // selects the left half.
        activity.cropView.setCropRect(new RectF(image.left, image.top, image.centerX(), image.bottom));
        // updateCropState is static and takes the activity; it runs so that the confirm button's
        // enabled state matches the new rectangle.
        PhotoCropSDKActivity.updateCropState(activity);
        assertTrue(activity.confirmButton.isEnabled());
        activity.confirmButton.performClick();

        // Finishing may wait on work outside the main looper, so the test idles and sleeps in 10
        // ms steps for up to five seconds.
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra(PhotoCropSDKActivity.RESULT_DATA_FILE_PATH);
        assertTrue(new File(path).length() > 0);
        // photoData holds the encoded cut the activity produced, and it is decoded here to measure
        // its size.
        Bitmap cut = BitmapFactory.decodeByteArray(activity.photoData, 0, activity.photoData.length);
        assertNotNull(cut);
        // the photo is scaled to 1920 px on its longest side; its left half is 960 x 480
        assertEquals(960, cut.getWidth(), 4);
        assertEquals(480, cut.getHeight(), 4);
    }

    @Test
    public void missingPhotoClosesWithoutResult() {
        // With no input path, setup alone must finish the screen with RESULT_CANCELED.
        PhotoCropSDKActivity activity = Robolectric.buildActivity(PhotoCropSDKActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelHandsBackTheUncutPhoto() throws Exception {
        File photo = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoCropSDKActivity activity = open(photo);
        // Cancelling still returns a result intent, carrying the original uncut path with
        // RESULT_CANCELED.
        activity.findViewById(com.dradenor.camera.R.id.camera_sdk_crop_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(photo.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra(PhotoCropSDKActivity.RESULT_DATA_FILE_PATH));
    }
}
