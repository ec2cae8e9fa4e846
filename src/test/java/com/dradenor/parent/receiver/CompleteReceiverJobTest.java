package com.dradenor.parent.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.prefs.AppUtils;
import testsupport.AppStart;

/**
 * J53: an APK that the app downloaded into the public downloads is handed to the installer, as CompleteReceiver does
 * when the download completes (Robolectric's download manager reports no local file, so the receiver's own lookup of
 * the finished download can't run here; the test starts at its call).
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteReceiverJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void aDownloadedApkOpensTheInstaller() throws Exception {
        // the public downloads of the external storage (Robolectric's getExternalStoragePublicDirectory lies elsewhere)
        File apk = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), "game.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
        assertTrue(AppUtils.installApk(start.app, apk));
        Intent install = shadowOf(start.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertTrue(install.getData().toString(), install.getData().getPath().endsWith("/game.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
