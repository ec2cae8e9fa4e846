/*
 * Runs under the consented AppStart rule and seeds a stored device id in preferences. It then runs
 * the start's StatisticsInitTask and waits for the id to reach SdkConfig.memoryDid and for the
 * ".zybDidKey" file to appear. Finally it requests the ad config and checks that the server log
 * shows the id in that request.
 */
package app.deviceid;

import static org.junit.Assert.assertTrue;

import com.baidu.device.utils.DevicePreference;
import com.homework.fastad.strategy.AlraToStrategyConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.prefs.PreferenceHelper;
import app.startup2.StatisticsInitTask;
import testsupport.AppStart;

/**
 * J55: the start's device-id task (StatisticsInitTask, through DeviceIdWorker) takes the id that an earlier run
 * stored, keeps it and the app's requests carry it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void theStoredIdIsTakenAndSentWithTheRequests() throws Exception {
        try {
            // Cleared first so memoryDid can equal the stored id only if the task read it; the
            // finally block clears it again for later tests.
            SdkConfig.memoryDid = "";
            PreferenceHelper.putString(DevicePreference.KEY_DEVICE_ID, "did-7f3a");
            new StatisticsInitTask("DeviceIdTask").run();
            assertTrue(AppStart.await(() -> SdkConfig.memoryDid.equals("did-7f3a")));
            assertTrue(AppStart.await(() -> new File(start.app.getFilesDir(), ".zybDidKey").exists()));
            AlraToStrategyConfig.getInstance().requestConfig(0, null);
            assertTrue(AppStart.await(() -> start.server.log().toString().contains("/adx/getConfig")));
            // Checked only after the await above, so the log already holds the config request.
            assertTrue(start.server.log().toString().contains("did=did-7f3a"));
        } finally {
            SdkConfig.memoryDid = "";
        }
    }
}
