/*
 * Checks that NetworkMonitorManager.refresh reads the active network from the system
 * ConnectivityManager and stores its kind in currentType. Between calls the test swaps the active
 * network through Robolectric's shadow, so each refresh must read the manager again and not keep
 * an earlier answer.
 */
package com.dradenor.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorManagerTest {

    @Test
    public void refreshReadsTheCurrentConnectionType() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkMonitorManager manager = new NetworkMonitorManager();

        // A connected wifi network with subtype 0, so the wifi type alone has to decide the
        // result.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        manager.refresh(context);
        assertEquals(NetworkMonitor.ConnectionType.CONNECTION_WIFI, manager.currentType);

        // A mobile network whose subtype is LTE must map to the 4G type, so refresh reads the
        // subtype as well as the type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        manager.refresh(context);
        assertEquals(NetworkMonitor.ConnectionType.CONNECTION_4G, manager.currentType);

        // With no active network at all, refresh must give CONNECTION_NONE and not keep the
        // previous value.
        shadowOf(cm).setActiveNetworkInfo(null);
        manager.refresh(context);
        assertEquals(NetworkMonitor.ConnectionType.CONNECTION_NONE, manager.currentType);
    }
}
