package com.dradenor.sdk.player.ui.preference;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Keys of the player's stored settings, read and written through PreferenceUtils / PreferenceHelper in
 * the "PlayerPreference" namespace; each key carries the value it reads as before anything is stored.
 */
public enum PlayerPreference implements PreferenceUtils.PreferenceKey {
    // 播放过的视频与进度，JSON 数组字符串
    KEY_PLAY_VIDEO_INFO(""),
    // 上次退出时的播放位置，毫秒
    KEY_VIDEO_PLAY_TIME(0L),
    // 用户选择不再提醒评分
    KEY_USER_RATE_DIALOG_NOT_REMIND_AGAIN(false),
    // 用户取消评分弹窗的日期
    KEY_USER_CANCEL_RATE_DIALOG_LAST_TIME(""),
    // 取消评分后再次弹出的间隔天数
    KEY_USER_CANCEL_RATE_DIALOG_INTERVAL_DAY(0),
    // 评分引导是否展示过
    KEY_USER_RATE_GUIDE_SHOW(false),
    // 已反馈的视频 id，逗号分隔
    KEY_FEEDBACK_NEW_TAG(""),
    // 当天播放成功次数，"yyyyMMdd_count"
    KEY_VIDEO_PLAY_SUCCESS_COUNT_DAY(""),
    // 用户关闭浮层广告的时间，毫秒
    KEY_USER_CLOSE_FLOAT_AD_VIEW(0L);

    private final Object defaultValue;

    PlayerPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "PlayerPreference";
    }
}
