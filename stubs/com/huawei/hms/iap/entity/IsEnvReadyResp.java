// Stand-in for the Huawei HMS In-App Purchases SDK (not served by any registry): called members only.
package com.huawei.hms.iap.entity;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

public class IsEnvReadyResp implements IMessageEntity {
    @Packed
    private int returnCode;

    public int getReturnCode() {
        return returnCode;
    }
}
