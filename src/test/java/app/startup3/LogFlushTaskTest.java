/*
 * Runs LogFlushTask once, under the task name "NotificationInitDelayTask", and reads back from the
 * application's NotificationManager the notification channels it registered. Two channel ids are
 * expected, each with its own importance.
 */
package app.startup3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start's delayed "NotificationInitDelayTask": it creates the app's two notification channels. */
@RunWith(RobolectricTestRunner.class)
public class LogFlushTaskTest {

    @Test
    public void createsTheMessageAndDownloadChannels() {
        // run() is called directly on the test thread, and the channels are read right after, so
        // they must exist once run returns.
        new LogFlushTask("NotificationInitDelayTask").run();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel subscribe = manager.getNotificationChannel("zyb_subscribe");
        NotificationChannel download = manager.getNotificationChannel("zybks_subscribe");
        assertNotNull(subscribe);
        assertNotNull(download);
        // The two ids are alike but differ in importance: HIGH for zyb_subscribe, LOW for
        // zybks_subscribe.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, subscribe.getImportance());
        assertEquals(NotificationManager.IMPORTANCE_LOW, download.getImportance());
    }
}
