// Stand-in for the Huawei HMS In-App Purchases SDK (not served by any registry): called members only.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

/**
 * An order placed with the pay service: its status carries the pay screen to start.
 */
public class PurchaseIntentResult {
    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
