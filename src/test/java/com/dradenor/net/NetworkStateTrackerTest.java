/*
 * Drives NetworkStateTracker by hand through its network-change, DNS and network-lost callbacks,
 * then reads back its wifi and connected flags and its ipAddress string.
 */
package com.dradenor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tracker behind NetworkUtils: ethernet counts as wifi; only the current network's DNS answer sets the ip, and losing every network resets it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateTrackerTest {

    private static NetworkMonitor.DnsResult dns(long netId, int last) {
        return new NetworkMonitor.DnsResult(netId, new NetworkMonitor.IpAddress[]{
                new NetworkMonitor.IpAddress(new byte[16]), new NetworkMonitor.IpAddress(new byte[]{10, 0, 0, (byte) last})});
    }

    @Test
    public void tracksTypeAndCurrentNetworkAddress() {
        NetworkStateTracker tracker = new NetworkStateTracker(RuntimeEnvironment.getApplication());
        tracker.onNetworkChanged(NetworkMonitor.ConnectionType.CONNECTION_ETHERNET, 7L);
        assertTrue(tracker.isWifi() && tracker.isConnected());

        tracker.onDnsResolved(dns(7L, 5));
        tracker.onDnsResolved(dns(8L, 9));
        assertEquals("10.0.0.5", tracker.ipAddress);

        // Losing network 7 keeps the address; it resets only on the second loss.
        tracker.onNetworkLost(7L);
        assertEquals("10.0.0.5", tracker.ipAddress);
        tracker.onNetworkLost(8L);
        assertEquals("0.0.0.0", tracker.ipAddress);
    }
}
