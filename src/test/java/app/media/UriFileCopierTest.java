/*
 * Tests UriFileCopier's static helpers. copyUriToFile copies a content Uri into a target File
 * through the application's ContentResolver, and allowOncePerSecond throttles calls through the
 * static lastCallTime field. Robolectric's ContentResolver shadow supplies the Uri's bytes.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/** A photo picked from the gallery is copied into the camera's own file and handed on from there. */
@RunWith(RobolectricTestRunner.class)
public class UriFileCopierTest {

    @Test
    public void pickedPhotoIsCopiedIntoTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 20,000 bytes in a varied pattern, so a truncated or reordered copy cannot match; for
        // example, i = 9 gives 279, which is stored as the byte 23.
        byte[] photo = new byte[20_000];
        for (int i = 0; i < photo.length; i++) {
            photo[i] = (byte) (i * 31);
        }
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // Registers the stream with the shadow resolver, so opening this Uri yields these bytes.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        File target = new File(app.getCacheDir(), "camera_photo.jpg");

        UriFileCopier.copyUriToFile(app, picked, target);

        assertArrayEquals(photo, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void unreadablePickLeavesAnEmptyFileAndNoCrash() {
        Application app = RuntimeEnvironment.getApplication();
        File target = new File(app.getCacheDir(), "camera_photo_missing.jpg");

        // No stream is registered for this Uri, so reading it fails; the copy must still create
        // the target, leave it empty and not throw.
        UriFileCopier.copyUriToFile(app, Uri.parse("content://media/external/images/media/404"), target);

        assertTrue(target.exists());
        assertEquals(0, target.length());
    }

    @Test
    public void secondTapWithinASecondIsDropped() {
        // lastCallTime is static, so it is reset to 0 to make the first call pass whatever earlier
        // tests did.
        UriFileCopier.lastCallTime = 0;
        assertTrue(UriFileCopier.allowOncePerSecond());
        assertFalse(UriFileCopier.allowOncePerSecond());
        // Moves the last call 1001 ms into the past, just over the one-second window, so the next
        // call passes without sleeping.
        UriFileCopier.lastCallTime -= 1001;
        assertTrue(UriFileCopier.allowOncePerSecond());
    }
}
