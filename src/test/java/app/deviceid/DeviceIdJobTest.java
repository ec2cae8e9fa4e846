package app.deviceid;

import static org.junit.Assert.assertEquals;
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
 * stored, keeps it and the app's requests carry it; a blank id (zeros and dashes) is not taken.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void theStoredIdIsTakenAndSentWithTheRequests() throws Exception {
        try {
            // passed over, the blank id leaves the worker to its last step, the id set for the device
            SdkConfig.memoryDid = "";
            SdkConfig.presetId = "did-set";
            PreferenceHelper.putString(DevicePreference.KEY_DEVICE_ID, "0000-0000");
            new StatisticsInitTask("DeviceIdTask").run();
            assertTrue(AppStart.await(() -> !SdkConfig.memoryDid.isEmpty()));
            assertEquals("did-set", SdkConfig.memoryDid);
            assertTrue(AppStart.await(() -> "did-set".equals(PreferenceHelper.getString(DevicePreference.KEY_DEVICE_ID))));
            SdkConfig.presetId = "";
            SdkConfig.memoryDid = "";

            PreferenceHelper.putString(DevicePreference.KEY_DEVICE_ID, "did-7f3a");
            new StatisticsInitTask("DeviceIdTask").run();
            assertTrue(AppStart.await(() -> SdkConfig.memoryDid.equals("did-7f3a")));
            assertTrue(AppStart.await(() -> new File(start.app.getFilesDir(), ".zybDidKey").exists()));
            AlraToStrategyConfig.getInstance().requestConfig(0, null);
            assertTrue(AppStart.await(() -> start.server.log().toString().contains("/adx/getConfig")));
            assertTrue(start.server.log().toString().contains("did=did-7f3a"));
        } finally {
            SdkConfig.presetId = "";
            SdkConfig.memoryDid = "";
        }
    }
}
