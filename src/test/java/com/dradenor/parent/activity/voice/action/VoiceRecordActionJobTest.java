package com.dradenor.parent.activity.voice.action;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

/** J31: a page's recording (app_ks_voiceRecord: init, then start) and a poem's recitation (classicalPoemAction) build the speech engine, whose recorder reads the microphone. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecordActionJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void startingARecordingTellsThePageItIsReadyThenTheServicesError() throws Exception {
        shadowOf(start.app).grantPermissions("android.permission.RECORD_AUDIO");
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        ShadowWebView web = Shadow.extract(page.getWebView().getSystemWebView());
        page.getWebView().dispatchAction("{\"action\":\"app_ks_voiceRecord\",\"data\":{\"type\":1,\"scoreType\":2,\"fromMark\":\"poem\"}}");
        page.getWebView().dispatchAction("{\"action\":\"app_ks_voiceRecord\",\"data\":{\"type\":2,\"targetText\":\"床前明月光\"}}");
        // the page hears the engine ready, then the speech service's error (there is none here)
        String heard = heard(web, "ErrorResult");
        assertTrue(heard, heard.contains("RecordStart") && heard.indexOf("RecordStart") < heard.indexOf("ErrorResult"));
        page.getWebView().dispatchAction("{\"action\":\"app_ks_voiceRecord\",\"data\":{\"type\":5}}");
    }

    @Test
    public void aRecitedPoemReachesTheSpeechEngine() throws Exception {
        shadowOf(start.app).grantPermissions("android.permission.RECORD_AUDIO");
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        ShadowWebView web = Shadow.extract(page.getWebView().getSystemWebView());
        page.getWebView().dispatchAction("{\"action\":\"classicalPoemAction\",\"data\":{\"operCode\":0}}");
        page.getWebView().dispatchAction("{\"action\":\"classicalPoemAction\",\"data\":{\"operCode\":1,\"title\":\"静夜思\",\"content\":\"床前明月光，疑是地上霜。\"}}");
        // the engine's upload finds no speech service here
        String heard = heard(web, "javascript:onError(");
        assertTrue(heard, heard.contains("4004") && heard.contains("HttpUploader"));
    }

    /** The scripts the page is handed, task by task of the main looper, until one holds until (10 s at most). */
    private static String heard(ShadowWebView web, String until) throws InterruptedException {
        StringBuilder all = new StringBuilder();
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end && all.indexOf(until) < 0; ) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5); else shadowOf(Looper.getMainLooper()).runOneTask();
            String url = String.valueOf(web.getLastLoadedUrl());
            if (!all.toString().endsWith(url + "\n")) all.append(url).append('\n');
        }
        return all.toString();
    }
}
