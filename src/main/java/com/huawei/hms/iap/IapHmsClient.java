/*
 * Marks the HMS client type used by IAP without adding any behavior; API calls cast their client
 * to it to reach getContext for analytics.
 */
package com.huawei.hms.iap;

import android.content.Context;

import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;
import com.huawei.hms.common.internal.HmsClient;

/**
 * IAP client.
 */
public final class IapHmsClient extends HmsClient {
    public IapHmsClient(Context context, ClientSettings clientSettings,
                        BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
                        BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        super(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
    }
}
