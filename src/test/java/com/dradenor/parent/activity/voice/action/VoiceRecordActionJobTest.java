package com.dradenor.parent.activity.voice.action;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.activity.web.ZybWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import testsupport.AppStart;

/** J31: a page's recording (app_ks_voiceRecord: init, then start) builds the speech engine, whose recorder reads the microphone. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecordActionJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void startingARecordingReportsTheVolumeToThePage() throws Exception {
        shadowOf(start.app).grantPermissions("android.permission.RECORD_AUDIO");
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        ShadowWebView web = Shadow.extract(page.getWebView().getSystemWebView());
        page.getWebView().dispatchAction("{\"action\":\"app_ks_voiceRecord\",\"data\":{\"type\":1,\"scoreType\":2,\"fromMark\":\"poem\"}}");
        page.getWebView().dispatchAction("{\"action\":\"app_ks_voiceRecord\",\"data\":{\"type\":2,\"targetText\":\"床前明月光\"}}");
        assertTrue(AppStart.await(() -> String.valueOf(web.getLastLoadedUrl()).contains("window.feVolume(")));
        page.getWebView().dispatchAction("{\"action\":\"app_ks_voiceRecord\",\"data\":{\"type\":5}}");
    }
}
