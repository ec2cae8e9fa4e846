package com.dradenor.parent.common.video;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Keys of the multi-speed video page's stored settings, read and written through PreferenceUtils in
 * the "MultiSpeedPlayerPreference" namespace; each key carries the value it reads as before anything
 * is stored.
 */
public enum MultiSpeedPlayerPreference implements PreferenceUtils.PreferenceKey {
    // 播放过的视频与进度，JSON 数组字符串
    KEY_PLAY_VIDEO_INFO(""),
    // 上次退出时的播放位置
    KEY_VIDEO_PLAY_TIME(0),
    // 用户选择不再提醒评分
    KEY_USER_RATE_DIALOG_NOT_REMIND_AGAIN(false),
    // 用户取消评分弹窗的日期
    KEY_USER_CANCEL_RATE_DIALOG_LAST_TIME(""),
    // 取消评分后再次弹出的间隔天数
    KEY_USER_CANCEL_RATE_DIALOG_INTERVAL_DAY(0),
    // 评分引导是否展示过
    KEY_USER_RATE_GUIDE_SHOW(false),
    // 已反馈的视频 id，逗号分隔
    KEY_FEEDBACK_NEW_TAG("");

    private final Object defaultValue;

    MultiSpeedPlayerPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "MultiSpeedPlayerPreference";
    }
}
