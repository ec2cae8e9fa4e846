package com.baidu.homework.activity.live.main.banner;

import android.content.Context;
import android.widget.VideoView;

import com.baidu.homework.common.utils.NetworkUtils;

/**
 * The one video player the live home page's banners share: a video banner attaches it while it shows and
 * detaches it when the page moves on; the sound switch is kept across banners. Videos start by themselves
 * only on Wi-Fi.
 */
public final class BannerPlayerHelper {

    public static boolean voiceEnabled = false;

    private static VideoView player;

    private BannerPlayerHelper() {
    }

    public static VideoView getPlayer(Context context) {
        if (player == null) {
            player = new VideoView(context.getApplicationContext());
        }
        return player;
    }

    public static VideoView getPlayerView(Context context) {
        return getPlayer(context);
    }

    public static boolean isAutoPlayEnabled(Context context) {
        return NetworkUtils.isWifiConnected();
    }
}
