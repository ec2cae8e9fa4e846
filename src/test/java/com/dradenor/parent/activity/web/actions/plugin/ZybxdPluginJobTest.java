/*
 * Drives the shake-ad plugin actions through a web page's WebView. A set action with status false
 * must leave the shield-shake value at 1 in both the strategy singleton and the stored preference,
 * and must cause a POST to the config path, whose stubbed version of 5 shows the reply was
 * applied. A get action with a callback name is then checked by reading the last URL the shadow
 * WebView loaded, which must call window.cb with status false.
 */
package com.dradenor.parent.activity.web.actions.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.activity.web.ZybWebActivity;
import com.homework.alrato.util.AlraToPreference;
import com.homework.fastad.strategy.AlraToStrategyConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import app.prefs.PreferenceHelper;
import testsupport.AppStart;

/** J57: a page's plugin calls (zybxd_...) reach the plugin table's ZybxdPlugin: the user's shake-ad switch. */
@RunWith(RobolectricTestRunner.class)
public class ZybxdPluginJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @After
    public void tearDown() {
        // The strategy config is one shared instance; without putting shielding back to 0, a later
        // test would start with it already on.
        AlraToStrategyConfig.getInstance().setShieldShake(0);
    }

    /**
     * Answers to the page are read back from the shadow of the system WebView, whose last loaded
     * URL holds the script the callback was written into.
     */
    private static String loaded(ZybWebActivity page) {
        return ((ShadowWebView) Shadow.extract(page.getWebView().getSystemWebView())).getLastLoadedUrl();
    }

    @Test
    public void turningShakeAdsOffIsKeptAndAsksForTheStrategyAgain() throws Exception {
        // The stubbed version of 5 is what the later wait polls for.
        start.reply("/adx/getConfig", "{\"errNo\":0,\"data\":{\"version\":5}}");
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZybWebActivity page = start.route(from, "zyb://practice/page/chinese-learn-char");

        page.getWebView().dispatchAction("{\"action\":\"zybxd_setAdShieldShakeSwitch\",\"data\":{\"status\":false}}");
        // Status false maps to 1, so the stored value marks shielding as on when shake ads are
        // turned off.
        assertEquals(1, AlraToStrategyConfig.getInstance().getShieldShake());
        assertEquals(1, PreferenceHelper.getInt(AlraToPreference.FAST_AD_SHIELD_SHAKE));
        // The config reply is not applied at once, so the version is polled until it reads 5.
        assertTrue(AppStart.await(() -> AlraToStrategyConfig.getInstance().getVersion() == 5L));
        assertTrue(start.server.log().toString(), start.server.log().toString().contains("POST /adx/getConfig"));

        page.getWebView().dispatchAction("{\"action\":\"zybxd_getAdShieldShakeSwitch\",\"data\":{},\"callback\":\"cb\"}");
        // Idling lets queued main-thread work, such as the callback script's load, run before the
        // URL is read.
        AppStart.idle();
        assertTrue(loaded(page), loaded(page).contains("window.cb({\"status\":false})"));
    }
}
