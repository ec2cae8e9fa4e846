/*
 * Exercises the screen that delegates capture to the system camera app through
 * ACTION_IMAGE_CAPTURE with an output location. Before each test, the photo folder and
 * FileProvider's cached roots are reset to this app's. The test then plays the camera app by
 * writing the photo file itself before answering. A successful answer must finish the screen with
 * that file's path and the camera flag set, and a cancel must finish it with RESULT_CANCELED.
 */
package com.dradenor.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;

import com.baidu.homework.common.utils.DirectoryManager;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: take a photo with the system camera app and hand it on as a file. */
@RunWith(RobolectricTestRunner.class)
public class SystemCameraSDKActivityTest {

    /**
     * Runs before each test because other tests can leave the photo folder, or FileProvider's root
     * cache, pointing at their own files.
     */
    @Before
    public void photoFolderOfThisApp() throws Exception {
        // the photo folder and FileProvider's roots are kept in statics; another test may have
        // left them in its own files
        DirectoryManager.init(RuntimeEnvironment.getApplication());
        // FileProvider keeps its path roots in the private static map sCache; clearing it by
        // reflection makes the roots be built again for this folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void photoWrittenByTheCameraAppIsHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the camera permission granted, setup is expected to start the capture request
        // straight away.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SystemCameraSDKActivity activity = Robolectric.buildActivity(SystemCameraSDKActivity.class,
                SystemCameraSDKActivity.createIntent("test", 6)).setup().get();

        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture request must carry EXTRA_OUTPUT, because the camera app writes the photo to
        // that location rather than returning it in the result.
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Writing bytes into the activity's photoFile before answering RESULT_OK with null data
        // mimics the camera app having saved the photo.
        try (FileOutputStream out = new FileOutputStream(activity.photoFile)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result path must be the very file that was captured, and the camera flag defaults to
        // false so that a missing extra fails.
        assertEquals(activity.photoFile.getAbsolutePath(), result.getStringExtra(SystemCameraSDKActivity.RESULT_DATA_FILE_PATH));
        assertTrue(result.getBooleanExtra(SystemCameraSDKActivity.RESULT_DATA_IS_CAMERA, false));
    }

    @Test
    public void cameraAppCancelledHandsNothingOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SystemCameraSDKActivity activity = Robolectric.buildActivity(SystemCameraSDKActivity.class,
                SystemCameraSDKActivity.createIntent("test", 6)).setup().get();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled capture must close the screen with RESULT_CANCELED.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
