/*
 * Drives the camera screen through a switch made while it holds the multi-photo strategy. Two
 * added photos are expected to leave the screen open and to be counted under mode 4 in the shared
 * config. Handing them on is then expected to finish the screen with RESULT_OK and both paths in
 * order, and to reset that count to zero.
 */
package recycler.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.camera.strategy.cameramode.MultipleCameraStrategy;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.camera.callback.AppConfigHolder;

/** Job: after switching to the multi-photo mode the camera screen keeps taking photos, then hands them all on. */
@RunWith(RobolectricTestRunner.class)
public class ModeSwitchHelperTest {

    @Test
    public void multiPhotoModeCollectsPhotosBeforeHandingOn() {
        // the photo counter is static: an earlier camera screen may have left photos counted
        AppConfigHolder.getInstance().photoCounter().clear();
        CameraSDKBaseActivity activity = Robolectric.buildActivity(CameraSDKBaseActivity.class).setup().get();
        // Set before the helper is built and applied, so the switch starts from a screen already
        // in the multi-photo strategy.
        activity.currentMode = new MultipleCameraStrategy();

        new ModeSwitchHelper(activity, false).apply();
        // In this mode, adding from the camera source is expected to keep the screen open, unlike
        // the hand-on below.
        activity.addPhotos(Arrays.asList("/photos/1.jpg", "/photos/2.jpg"), 0, CameraSDKBaseActivity.PHOTO_SOURCE_CAMERA, null);

        assertFalse(activity.isFinishing());
        assertEquals(2, AppConfigHolder.getInstance().photoCounter().getCount(4));
        assertEquals(4, AppConfigHolder.getInstance().getConfig().getPhotoConfig().getModeType());

        // Handing on is the step expected to finish the screen and pass the collected paths back
        // as the result.
        activity.handOnPhotos();

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("/photos/1.jpg", "/photos/2.jpg"),
                result.getStringArrayListExtra(CameraSDKBaseActivity.RESULT_DATA_FILE_PATHS));
        // The count is expected back at zero after the hand-on, so the next camera screen starts
        // with no photos counted.
        assertEquals(0, AppConfigHolder.getInstance().photoCounter().getCount(4));
    }
}
