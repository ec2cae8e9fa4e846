/*
 * Checks that DeviceInfo's carrier lookups follow the static PrivacyGuard.agreed flag. Before
 * consent they return a placeholder or null; after it they read the SIM operator set on
 * Robolectric's TelephonyManager shadow. PrivacyGuard.appContext is given the application first.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.PrivacyGuard;

/** The carrier that the ad request reports: nothing is read before the privacy consent, then the SIM's. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoOperatorTest {

    @Test
    public void operatorIsUnknownUntilConsentThenTheSimsCarrier() {
        Application app = RuntimeEnvironment.getApplication();
        // This SIM operator is what getAppChannel returns once consent is given.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        PrivacyGuard.appContext = app;

        // agreed is a static field set directly, so the test relies on the order of these two
        // blocks.
        PrivacyGuard.agreed = false;
        assertEquals("未知", DeviceInfo.getAppName());
        assertNull(DeviceInfo.getSystemChannel());

        PrivacyGuard.agreed = true;
        assertEquals("46001", DeviceInfo.getAppChannel(app));
        // With consent, getAppName returns a carrier name for the same SIM instead of the
        // placeholder.
        assertEquals("中国联通", DeviceInfo.getAppName());
    }
}
