package com.dradenor.parent.activity.share;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J45: recommend-friends by its route: sharing the poster to QQ or WeChat asks the platform's SDK, which finds no such app here. */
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
}
