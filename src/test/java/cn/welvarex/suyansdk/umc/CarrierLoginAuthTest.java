/*
 * Runs the two carrier login auth classes under Robolectric against the application context, and
 * stores every callback's code and text through record. Each test calls init and then preLogin
 * before checking the stored values. With no carrier gateway present, each carrier is expected to
 * report its own failure code.
 */
package cn.welvarex.suyansdk.umc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.welvarex.suyansdk.core.LFErrorCode;
import cn.welvarex.suyansdk.core.UMCAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarrierLoginAuthTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This list runs parallel to messages: record appends to both, so index i of each list belongs
     * to the same callback.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();

    private void record(int code, String message) {
        codes.add(code);
        messages.add(message);
    }

    @Test
    public void mobilePreLoginWithoutGatewayReportsTheMobileError() {
        CMCCLoginAuth auth = new CMCCLoginAuth(context, new UMCAccountInfo());
        auth.init();
        auth.preLogin(this::record);
        // The main looper runs for two seconds of fake time before the lists are read, so a
        // callback posted there can arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, codes.size());
        assertEquals(LFErrorCode.CODE_SERVICE_CMCC, (int) codes.get(0));
        assertTrue(messages.get(0).contains("resultCode"));
    }

    @Test
    public void telecomFailuresAndMissingLoginState() {
        CTCCLoginAuth auth = new CTCCLoginAuth(context, new UMCAccountInfo());
        auth.init();
        auth.preLogin(this::record);
        // The looper is not idled here, so the telecom pre-login failure is expected to be
        // reported during the preLogin call itself.
        assertEquals(LFErrorCode.CODE_SERVICE_CTCC, (int) codes.get(0));

        // Without a pre-login there is no auth info, so login does not answer at all.
        auth.login(this::record);
        assertEquals(1, codes.size());
    }
}
