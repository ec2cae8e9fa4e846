package com.baidu.homework.livecommon.preference;

import com.baidu.homework.livecommon.ui.PrefsHelper;

/**
 * Preference keys of the live module, each with the value a read gives before anything was stored: the chosen
 * grade, the cached course categories and hot search words, the web switches read from the server, the login
 * state and accounts seen, and the one-time guide and dialog flags.
 */
public enum LiveCommonPreference implements PrefsHelper.PrefKey {
    KEY_LIVE_GRADE_ID(0),
    KEY_GET_SKU_CATE(null),
    KEY_LIVE_SEARCH_HOT_INFO(null),
    KEY_ISUSE_WEBVIEW_CACHE(0),
    KEY_LIVE_SELL_USE_WEB_CASE(0),
    KEY_LIVE_EVLUEATE_DIALOG(0),
    KEY_LIVE_HOME_AD_SHOWN(""),
    KEY_LIVE_USER_LOGIN_STATE(0),
    KEY_LIVE_LOGIN_USERS(""),
    KEY_OPEN_CHROME_DEBUG(null),
    SCORESHOP_CLICKED(false),
    VIDEO_PLAY_GUIDE(false);

    private final Object defaultValue;

    LiveCommonPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return getDeclaringClass().getSimpleName();
    }
}
