package com.dradenor.parent.common.video;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;
import com.dradenor.parent.common.video.bean.VideoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J49: the multi-speed video screen, opened with its video by its createIntent (its one starter, the Java copy of
 * MultipleVideoAction, stays out of the build), shows the player's controls for an mp4; a link that is no video shows
 * the retriever's error.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultipleSpeedVideoActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    private MultipleSpeedVideoActivity open(String url) {
        VideoBean video = new VideoBean();
        video.setVideoUrl(start.server.url() + url);
        video.setEncryption(false);
        // on Wi-Fi, where the screen asks no leave for mobile data
        shadowOf(start.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        return start.open(MultipleSpeedVideoActivity.Companion.createIntent(from, video));
    }

    @Test
    public void anMp4ShowsThePlayersControls() {
        MultipleSpeedVideoActivity video = open("/v/lesson.mp4");
        View controls = video.findViewById(R.id.ll_playback_play_control_title);
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    @Test
    public void aLinkThatIsNoVideoShowsTheError() {
        open("/v/lesson.txt");
        assertTrue(AppStart.lastToast(), AppStart.lastToast().contains("没有对应的下载链接"));
    }
}
