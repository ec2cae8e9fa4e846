/*
 * Supplies game clients through the AbstractClientBuilder contract: buildClient passes the
 * context, settings and both connection listeners, in that order, straight into a new
 * GameHmsClient.
 */
package com.huawei.hms.jos.games;

import android.content.Context;

import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;

/**
 * GamesClientBuilder.
 */
public class GamesClientBuilder extends AbstractClientBuilder<GameHmsClient, GameOptions> {
    /**
     * buildClient.
     *
     * @param context Context
     * @param settings ClientSettings
     * @param connectionFailedListener OnConnectionFailedListener
     * @param connectionCallbacks ConnectionCallbacks
     * @return GameHmsClient
     */
    @Override
    public GameHmsClient buildClient(Context context, ClientSettings settings,
        BaseHmsClient.OnConnectionFailedListener connectionFailedListener,
        BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        // Each call makes a fresh client and the builder keeps no state, so separate builds share
        // nothing here; arguments, including any nulls, pass through unchecked.
        return new GameHmsClient(context, settings, connectionFailedListener, connectionCallbacks);
    }
}
