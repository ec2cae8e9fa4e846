/*
 * Routes to the practice page and sends app_ks_chineseOcr twice. The init message is followed by a
 * wait for the ModelManager log entry that names asset_chinese.pb with a TensorFlowImageClassifier
 * throwable, and by a check that the shared recogniser is still null. The second message carries a
 * 64x40 bitmap as base64, and its callback answer must be an empty result.
 */
package com.dradenor.parent.activity.web.actions;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.utils.BitmapUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import testsupport.AppStart;

/**
 * J57: the Chinese practice page's app_ks_chineseOcr with no Chinese model (none ships): "init" falls back to
 * unpacking the asset model and makes no recogniser, and an image string sent then gets the page an empty result.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeYwActionJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void withNoModelThePageGetsAnEmptyResult() throws Exception {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZybWebActivity page = start.route(from, "zyb://practice/page/chinese-learn-char");
        page.getWebView().dispatchAction("{\"action\":\"app_ks_chineseOcr\",\"data\":{\"init\":true}}");
        // The log is polled with await rather than read once, so the check passes whenever the
        // model load ends within the wait.
        assertTrue(AppStart.await(() -> ShadowLog.getLogsForTag("ModelManager").stream()
                .anyMatch(log -> log.msg.contains("TensorFlowImageClassifier.Throwable=") && log.msg.endsWith("asset_chinese.pb"))));
        // The recogniser is read through the companion, so it is shared by every PracticeYwAction
        // instance; it is still null after the failed load.
        assertNull(PracticeYwAction.Companion.getMRecognition());
        // A blank bitmap is enough, since only the empty answer is checked.
        String image = BitmapUtils.bitmapToBase64(Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888));

        page.getWebView().dispatchAction("{\"action\":\"app_ks_chineseOcr\",\"data\":{\"imageString\":\"" + image + "\"},\"callback\":\"cb\"}");
        AppStart.idle();
        String loaded = ((ShadowWebView) Shadow.extract(page.getWebView().getSystemWebView())).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("window.cb({\"result\":\"\"})"));
    }
}
