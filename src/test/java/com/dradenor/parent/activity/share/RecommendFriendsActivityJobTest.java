package com.dradenor.parent.activity.share;

import androidx.fragment.app.FragmentActivity;

import android.app.Dialog;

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
 * J45: recommend-friends by its route: sharing the poster to QQ or WeChat asks the platform's SDK, which finds no such
 * app here; a page's share call shows the share sheet, whose QQ channel does the same and tells the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendFriendsActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void sharingToQqWithoutQqSaysSo() throws Exception {
        RecommendFriendsActivity sheet = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(),
                "app://parent/user/recommend");
        assertTrue(AppStart.await(() -> start.server.log().toString().contains("/parent/activity/activityposterlistv2")));
        sheet.findViewById(R.id.tv_qq).performClick();
        String missing = sheet.getString(R.string.qq_connect_no);
        assertTrue(AppStart.await(() -> missing.equals(AppStart.lastToast())));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void sharingToWeChatWithoutWeChatSaysSo() throws Exception {
        RecommendFriendsActivity sheet = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(),
                "app://parent/user/recommend");
        assertTrue(AppStart.await(() -> start.server.log().toString().contains("/parent/activity/activityposterlistv2")));
        sheet.findViewById(R.id.tv_session).performClick();
        String missing = sheet.getString(R.string.weixin_not_installed);
        assertTrue(AppStart.await(() -> missing.equals(AppStart.lastToast())));
    }

    @Test
    public void aPagesShareShowsTheSheetAndQqTellsThePageItFailed() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new HybridWebView(activity);
        HybridActionSwitch.applySwitch(page, 1);
        page.dispatchAction("{\"action\":\"share\",\"data\":{\"share_title\":\"好题\",\"share_url\":\"https://example.com/q\"},\"callback\":\"cb\"}");
        AppStart.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(AppStart.lastToast()), sheet != null && sheet.isShowing());
        sheet.findViewById(R.id.share_channel_qq).performClick();
        String missing = activity.getString(R.string.qq_connect_no);
        assertTrue(AppStart.await(() -> missing.equals(AppStart.lastToast())));
        assertEquals("javascript:if(window&&window.cb){window.cb({\"result\":0})}void(0);", ((ShadowWebView) extract(page.getSystemWebView())).getLastLoadedUrl());
    }
}
