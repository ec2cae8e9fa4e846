/*
 * Turns connectivity-change broadcasts into calls on the INetworkStatus listener given at
 * construction. A network that is connected and available reports whether it is Wi-Fi; any other
 * state reports a disconnect.
 */
package com.syronix.hybrid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private INetworkStatus networkStatus;

    /**
     * The listener may be null; both callbacks check it, so a receiver built with null ignores
     * every event.
     */
    public NetworkChangeReceiver(INetworkStatus networkChangeListener) {
        networkStatus = networkChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Broadcasts without the network-info extra are dropped, and neither callback fires
            // for them.
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo == null) {
                return;
            }

            // A network that is CONNECTED but not available still counts as a disconnect.
            if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                if (networkStatus != null) {
                    networkStatus.onNetConnected(networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
                }
            } else {
                if (networkStatus != null) {
                    networkStatus.onNetDisconnected();
                }
            }
        }
    }

    public interface INetworkStatus {
        void onNetDisconnected();
        void onNetConnected(boolean isWIFIConnected);
    }
}
