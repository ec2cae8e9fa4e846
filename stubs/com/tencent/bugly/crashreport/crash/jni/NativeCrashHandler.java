// Stand-in for the Tencent Bugly native crash handler (not usable from the served crashreport
// artifact, see CrashReport): called members only. Native crash capture is not rebuilt; the
// values handed to it are kept.
package com.tencent.bugly.crashreport.crash.jni;

public class NativeCrashHandler {
    private static final NativeCrashHandler INSTANCE = new NativeCrashHandler();

    private String appVersion;
    private String userId;
    private String deviceId;
    private String appBuildNum;
    private String deviceModel;
    private String appChannel;
    private String appHotPatchNum;

    public static NativeCrashHandler getInstance() {
        return INSTANCE;
    }

    public void setNativeAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setNativeUserId(String userId) {
        this.userId = userId;
    }

    public void setNativeDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNativeAppBuildNum(String appBuildNum) {
        this.appBuildNum = appBuildNum;
    }

    public void setNativeDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setNativeAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppHotPatchNum(String appHotPatchNum) {
        this.appHotPatchNum = appHotPatchNum;
    }
}
