package com.dradenor.parent.common.video_sdk;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.activity.web.ZybWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppStart;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J49: a page plays a video (platformRTCVideo); the player page puts its controls over the video, and they ask the
 * server whether the video is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void thePlayersControlsAskWhetherTheVideoIsBought() throws Exception {
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://parent-expand/page/video");
        page.getWebView().dispatchAction("{\"action\":\"platformRTCVideo\",\"callback\":\"cb\",\"data\":{\"url\":\""
                + start.server.url() + "/video/v1.mp4?a=1\",\"encrypt\":0,\"videoId\":\"v1\",\"hasBuy\":1}}");
        AppStart.idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        VideoPlayerActivity player = start.open(next);
        assertSame(player.getVideoController(), player.getVideoView().getVideoController());
        // the controls' download component asks whether the video is bought before it plays it
        assertTrue(start.server.log().toString(), AppStart.await(() -> start.server.log().toString().contains("/vipsearch/search/packagestatus")));
    }
}
