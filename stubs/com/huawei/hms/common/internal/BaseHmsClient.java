// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.common.internal;

import android.content.Context;

import com.huawei.hms.api.ConnectionResult;

/** Connection to the HMS Core service. No HMS Core runs here, so it never connects. */
public class BaseHmsClient implements AnyClient {
    private final Context context;
    private final ClientSettings clientSettings;
    protected final OnConnectionFailedListener onConnectionFailedListener;
    protected final ConnectionCallbacks connectionCallbacks;

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public BaseHmsClient(Context context, ClientSettings clientSettings,
            OnConnectionFailedListener onConnectionFailedListener, ConnectionCallbacks connectionCallbacks) {
        this.context = context;
        this.clientSettings = clientSettings;
        this.onConnectionFailedListener = onConnectionFailedListener;
        this.connectionCallbacks = connectionCallbacks;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public ClientSettings getClientSettings() {
        return clientSettings;
    }

    @Override
    public boolean isConnected() {
        return false;
    }
}
