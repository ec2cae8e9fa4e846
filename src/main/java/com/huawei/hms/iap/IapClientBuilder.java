/*
 * Supplies the IAP client factory: buildClient wraps the context, settings and connection
 * callbacks it is given in a new IapHmsClient.
 */
package com.huawei.hms.iap;

import android.content.Context;

import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;

/**
 * Build an IAP client.
 */
public final class IapClientBuilder extends AbstractClientBuilder {
    @Override
    public final AnyClient buildClient(Context context, ClientSettings clientSettings,
                                       BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
                                       BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        // The API calls cast their AnyClient to IapHmsClient, so this must return that type.
        return new IapHmsClient(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
    }
}
