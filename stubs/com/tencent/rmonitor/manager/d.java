// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.rmonitor.manager;

/** The report uploader of one app id (uploading is not rebuilt). */
public class d {
    public final String appId;

    public d(String appId) {
        this.appId = appId;
    }
}
