package com.dradenor.parent.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;

import com.baidu.android.db.core.DatabaseManager;
import com.dradenor.parent.db.table.SystemDownloadTaskTable;
import com.dradenor.parent.utils.DownloadUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import testsupport.AppStart;

/**
 * J53: a download that the app handed to the system download manager completes; the receiver that the start registers
 * finds its row, drops it, reports the completion and hands the downloaded APK to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CompleteReceiverJobTest.FinishedDownloads.class)
public class CompleteReceiverJobTest {
    @Rule public final AppStart start = AppStart.consented();

    /** Robolectric's download manager with its downloads finished at their destination (its cursor names no file). */
    @Implements(DownloadManager.class)
    public static class FinishedDownloads extends ShadowDownloadManager {
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            Cursor all = super.query(query);
            MatrixCursor done = new MatrixCursor(new String[] {DownloadManager.COLUMN_LOCAL_FILENAME, DownloadManager.COLUMN_LOCAL_URI});
            while (all.moveToNext()) {
                done.addRow(new Object[] {null, all.getString(all.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))});
            }
            return done;
        }
    }

    @Test
    public void aDownloadedApkOpensTheInstaller() throws Exception {
        // as on a device, the public folders lie in the external storage (Robolectric puts them elsewhere)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        long id = DownloadUtil.systemDownload(start.app, 0, "update", "https://m.example/game.apk", Environment.DIRECTORY_DOWNLOADS);
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "game.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
        // an id the app didn't download opens nothing
        start.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        AppStart.idle(0);
        assertNull(shadowOf(start.app).getNextStartedActivity());

        start.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppStart.idle(0);
        Intent install = shadowOf(start.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertTrue(install.getData().toString(), install.getData().getPath().endsWith("/game.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the completion is reported (the statistics log it under their tag; the event bus keeps only the last event)
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("SYSTEM_DOWNLOAD_COMPLETE ")
                && log.msg.contains("https://m.example/game.apk")));
        assertNull(SystemDownloadTaskTable.query(DatabaseManager.getAndSelection("id"), id));
    }
}
