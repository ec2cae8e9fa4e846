package dnsquery;

import android.content.Context;
import android.text.TextUtils;

import app.network.CronetEngineHolder;
import app.network.NetworkConfig;
import app.network.PreferencesHolder;
import dns.ResolveCallback;

/**
 * Takes the addresses that the DoH host resolves to (app.dispatch.TaskRunner's DNS step) and keeps
 * them as the DoH server list that CronetEngineHolder reads at its next build
 * ("cronet_doh_server_ips" in cronet_preference, ';'-separated). A failed or empty lookup keeps the
 * list saved before.
 */
public final class Dns2IpCallback implements ResolveCallback {

    public final CronetEngineHolder holder;

    public Dns2IpCallback(CronetEngineHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResolved(int status, String message, String[] addresses) {
        if (status != 0 || addresses == null || addresses.length == 0) {
            return;
        }
        if (PreferencesHolder.sharedPreferences == null) {
            PreferencesHolder.sharedPreferences =
                    NetworkConfig.application.getSharedPreferences("cronet_preference", Context.MODE_PRIVATE);
        }
        PreferencesHolder.sharedPreferences.edit()
                .putString("cronet_doh_server_ips", TextUtils.join(";", addresses)).apply();
    }
}
