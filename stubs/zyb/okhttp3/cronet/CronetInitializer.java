// Stand-in for CronetInitializer of the app's fork of OkHttp (zyb.okhttp3.cronet, not served): takes the DoH
// settings (the domains resolved through DoH, the DoH server URL template and its server IPs, ';'-separated) and
// the statistics hook for the fork's Cronet transport. There is no Cronet here, so they are kept and not used.
package zyb.okhttp3.cronet;

public final class CronetInitializer {
    public static volatile String dohDomains;
    public static volatile String dohUrl;
    public static volatile String dohServerIps;
    public static volatile CronetStatProvider statProvider;

    private CronetInitializer() {
    }

    public static void setDohConfig(String domains, String url, String serverIps) {
        dohDomains = domains;
        dohUrl = url;
        dohServerIps = serverIps;
    }

    public static void setStatProvider(CronetStatProvider provider) {
        statProvider = provider;
    }
}
