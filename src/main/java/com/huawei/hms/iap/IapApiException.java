package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

/**
 * Response object for an API response that contains error information.
 *
 */
public class IapApiException extends ApiException {
    public IapApiException(Status status) {
        super(status);
    }

    /**
     * Exposes the inherited status so callers can read the IAP error code and reason.
     */
    public Status getStatus() {
        return mStatus;
    }
}
