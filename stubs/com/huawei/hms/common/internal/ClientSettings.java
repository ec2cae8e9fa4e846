// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.common.internal;

/** Settings of an HMS client: package and app id. */
public class ClientSettings {
    private final String clientPackageName;
    private final String appID;

    public ClientSettings(String clientPackageName, String appID) {
        this.clientPackageName = clientPackageName;
        this.appID = appID;
    }

    public String getClientPackageName() {
        return clientPackageName;
    }

    public String getAppID() {
        return appID;
    }
}
