package com.dradenor.parent.activity.web.actions;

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
import org.robolectric.shadows.ShadowWebView;

import testsupport.AppStart;

/**
 * J57: the Chinese practice page's app_ks_chineseOcr: "init" sets up the Chinese recogniser, an image
 * string is decoded and recognised and the page gets the result; no Chinese model ships, so the result is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeYwActionJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void thePageHandsTheActionItsWritingAndGetsTheRecognisedText() throws Exception {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZybWebActivity page = start.route(from, "zyb://practice/page/chinese-learn-char");
        page.getWebView().dispatchAction("{\"action\":\"app_ks_chineseOcr\",\"data\":{\"init\":true}}");
        String image = BitmapUtils.bitmapToBase64(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));

        page.getWebView().dispatchAction("{\"action\":\"app_ks_chineseOcr\",\"data\":{\"imageString\":\"" + image + "\"},\"callback\":\"cb\"}");
        AppStart.idle();
        String loaded = ((ShadowWebView) Shadow.extract(page.getWebView().getSystemWebView())).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("window.cb({\"result\":\"\"})"));
    }
}
