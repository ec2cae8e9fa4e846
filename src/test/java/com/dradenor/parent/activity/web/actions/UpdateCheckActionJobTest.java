/*
 * Two tests dispatch updateCheck on a bare HybridWebView whose bridge
 * HybridActionSwitch.applySwitch installs, while the rule's server replies to checkappupdate.
 * updateType 0 gives the answer result 0 and a toast. updateType 1 gives result 1. Then the
 * dialog's confirm button, a second confirmation found by its text and the permission grant lead
 * to a GET for the apkUrl.
 */
package com.dradenor.parent.activity.web.actions;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import hybrid.HybridActionSwitch;
import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadow.api.Shadow.extract;

/**
 * J40: the settings page's update check asks the server; with no newer version the page hears 0 and the app says so;
 * with one, updating asks for storage and downloads the package.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateCheckActionJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void noNewerVersionAnswersZeroAndSaysItIsTheNewest() throws Exception {
        start.reply("/pluto/app/checkappupdate", "{\"errNo\":0,\"data\":{\"updateType\":0,\"vcname\":\"9.9.9\"}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new HybridWebView(activity);
        // The bridge comes from HybridActionSwitch.applySwitch with 1 rather than from a listener
        // added by hand.
        HybridActionSwitch.applySwitch(page, 1);
        page.dispatchAction("{\"action\":\"updateCheck\",\"data\":{},\"callback\":\"cb\"}");
        ShadowWebView view = extract(page.getSystemWebView());
        // Waits until any answer script is loaded, with the server log as the failure message.
        assertTrue(start.server.log().toString(), AppStart.await(() -> view.getLastLoadedUrl() != null));
        assertTrue(view.getLastLoadedUrl(), view.getLastLoadedUrl().contains("\"result\":0"));
        // AppStart.lastToast gives the text of the latest toast shown.
        assertEquals("当前已是最新版本", AppStart.lastToast());
    }

    @Test
    public void aNewerVersionIsDownloadedOnceStorageIsAllowed() throws Exception {
        // apkUrl points back at the rule's server, so the download shows in its log.
        start.reply("/pluto/app/checkappupdate", "{\"errNo\":0,\"data\":{\"updateType\":1,\"vcname\":\"9.9.9\",\"apkUrl\":\""
                + start.server.url() + "/dl/parent.apk\",\"tipContent\":\"更快|更稳\"}}");
        start.reply("/dl/parent.apk", "apk");
        HybridWebView page = new HybridWebView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        HybridActionSwitch.applySwitch(page, 1);
        page.dispatchAction("{\"action\":\"updateCheck\",\"data\":{},\"callback\":\"cb\"}");
        ShadowWebView view = extract(page.getSystemWebView());
        assertTrue(start.server.log().toString(), AppStart.await(() -> view.getLastLoadedUrl() != null));
        assertTrue(view.getLastLoadedUrl(), view.getLastLoadedUrl().contains("\"result\":1"));
        // Idling lets the update dialog show before its button is clicked.
        AppStart.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_update_confirm).performClick();
        // The second confirmation is found by its button text in the latest dialog's views.
        AppStart.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        // The storage request is granted here; the download is only checked after this point.
        start.allowPermissions();
        assertTrue(start.server.log().toString(), AppStart.await(() -> start.server.log().toString().contains("GET /dl/parent.apk")));
    }
}
