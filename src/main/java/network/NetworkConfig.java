package network;

/**
 * Network settings shared by the statistics requests; the start-up sets the app's user agent here
 * before analytics starts, so its first requests already carry it.
 */
public final class NetworkConfig {
    private static volatile String userAgent;

    private NetworkConfig() {
    }

    public static void setUserAgent(String value) {
        userAgent = value;
    }
}
