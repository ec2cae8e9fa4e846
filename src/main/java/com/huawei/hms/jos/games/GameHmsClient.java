package com.huawei.hms.jos.games;

import android.content.Context;

import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;
import com.huawei.hms.common.internal.HmsClient;

/**
 * Game service client.
 *
 */
public class GameHmsClient extends HmsClient {

    /**
     * Constructor.
     *
     * @param context context.
     * @param settings ClientSettings.
     * @param onConnectionFailedListener OnConnectionFailedListener.
     * @param connectionCallbacks ConnectionCallbacks.
     */
    public GameHmsClient(Context context, ClientSettings settings,
        BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
        BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        // Adds nothing to HmsClient; it is the client type that the game TaskApiCalls are written
        // against.
        super(context, settings, onConnectionFailedListener, connectionCallbacks);
    }
}
