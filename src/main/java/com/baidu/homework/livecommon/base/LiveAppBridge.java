/*
 * Declares the app-level values and helpers library code can ask for: version, channel, ids,
 * settings, token, headers, login state, JSON conversion and typed service lookup.
 */
package com.baidu.homework.livecommon.base;

import android.app.Activity;

public interface LiveAppBridge {
    int getAppVersionCode();

    String getChannel();

    String getDeviceId();

    String getUserId();

    Activity getCurrentActivity();

    String getAppName();

    String getBuildTag();

    String getSetting(String key);

    String getToken();

    String getHeader(String name);

    String toJson(Object object);

    boolean isLoggedIn();

    String getUserName();

    <T> T getService(String name, Class<T> type);

}
