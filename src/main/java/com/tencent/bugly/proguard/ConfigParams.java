/*
 * Holds six text parameters, each starting as empty text, and treats two instances as equal when
 * every field matches under TextUtils.equals.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

public final class ConfigParams {

    public String appId = "";
    public String appVersion = "";
    public String channel = "";
    public String deviceId = "";
    public String userId = "";
    public String processName = "";

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConfigParams)) {
            return false;
        }
        ConfigParams configParams = (ConfigParams) other;
        // TextUtils.equals counts two nulls as equal, so a field that is null on both sides still
        // matches, while null against empty text does not.
        if (!TextUtils.equals(this.appId, configParams.appId) || !TextUtils.equals(this.appVersion, configParams.appVersion) || !TextUtils.equals(this.channel, configParams.channel) || !TextUtils.equals("", "") || !TextUtils.equals(this.deviceId, configParams.deviceId) || !TextUtils.equals(this.userId, configParams.userId) || !TextUtils.equals(this.processName, configParams.processName)) {
            return false;
        }
        return true;
    }
}
