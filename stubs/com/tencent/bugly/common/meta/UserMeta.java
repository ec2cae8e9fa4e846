// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.common.meta;

/** The user and app facts every report carries. */
public class UserMeta {
    /** device model */
    public String b = "";
    /** device id */
    public String c_3 = "";
    /** version mode: Unknown, Debug, Gray or Release */
    public String d_3 = "Unknown";
    /** user id */
    public String f = "";
    /** app key */
    public String h = "";
    /** app id */
    public String i = "";
    /** app version */
    public String j = "";

    public void c(String deviceModel) {
        b = deviceModel == null ? "" : deviceModel;
    }

    @Override
    public String toString() {
        return "UserMeta{appId=" + i + ", version=" + j + ", mode=" + d_3 + ", model=" + b + "}";
    }
}
