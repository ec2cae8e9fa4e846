package com.dradenor.sdk.player.ui.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dradenor.parent.common.video_sdk.VideoPlayerActivity;
import com.dradenor.sdk.player.ui.model.Picture;
import com.dradenor.sdk.player.ui.component.mask.AdPullCallback;

import java.util.List;

import callback.ResultCallback;

/**
 * Looked up through ARouter as a provider, so the player UI calls the host app only through these
 * methods.
 */
public interface IPlayerUIRouter extends IProvider {

    void showMask(VideoPlayerActivity activity, String maskText, String playType, AdPullCallback callback);

    void bindActivity(VideoPlayerActivity activity);

    String getDefaultVipUrl();

    String getUserName();

    boolean isLogin();

    boolean isVip();

    void startLogin(Context context, String source);

    /**
     * Returns a list of URLs derived from the given data string.
     */
    List<String> getUrls(String data);

    void openWebView(Context context, String url, ResultCallback<Picture> callback);

    /** The user's grade id (获取年级id). */
    String getGradeId();

    /** Whether videos play in high definition (是否高清模式). */
    boolean isHDMode();

    /** Opens the login page (登录). */
    void login(Context context);

    /** Opens a web page (H5跳转). */
    void jumpToUrl(Context context, String webUrl);

    void finishPlayer();
}
