// Stand-in for the Huawei AppGallery update SDK (not served by any registry): called members only.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/** An update that the app market offers. */
public class ApkUpgradeInfo implements Serializable {
    private String package_;
    private int versionCode_;
    private int size_;

    public String getPackage_() {
        return package_;
    }

    public int getVersionCode_() {
        return versionCode_;
    }

    public int getSize_() {
        return size_;
    }
}
