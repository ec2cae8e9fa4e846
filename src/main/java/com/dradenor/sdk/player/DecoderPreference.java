package com.dradenor.sdk.player;

import com.baidu.homework.common.utils.PreferenceUtils;

/** Stored decoder choices of the player: the decoder records as one JSON string. */
public enum DecoderPreference implements PreferenceUtils.PreferenceKey {
    KEY_VIDEO_DECODER_INFO("");

    private final Object defaultValue;

    DecoderPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "DecoderPreference";
    }
}
