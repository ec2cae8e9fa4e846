// Stand-in for the Huawei HMS Push SDK (not served by any registry): called members only.

package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

/** Push token of this app. HMS Core is not rebuilt: asking for a token fails with "service missing". */
public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(new Status(ConnectionResult.SERVICE_MISSING, "HMS Core is not available"));
    }
}
