package netstate;

import com.dradenor.net.NetworkMonitorManager;

/**
 * Holds the one NetworkMonitorManager that trackers register with.
 */
public final class NetworkMonitorHolder {
    public static final NetworkMonitorManager manager = new NetworkMonitorManager();

    private NetworkMonitorHolder() {
    }
}
