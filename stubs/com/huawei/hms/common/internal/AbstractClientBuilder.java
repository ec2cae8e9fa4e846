// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.common.internal;

import android.content.Context;

/** Builds the client that a HuaweiApi sends its calls through. */
public abstract class AbstractClientBuilder<TClient extends AnyClient, TOption> {
    public abstract TClient buildClient(Context context, ClientSettings clientSettings,
            BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
            BaseHmsClient.ConnectionCallbacks connectionCallbacks);
}
