// Stand-in for CronetSettings of the app's fork of OkHttp (zyb.okhttp3.cronet, not served): the switches for the
// fork's Cronet transport and its WebSocket: the defaults of a new client builder's c_3 and d_3
// (zyb.okhttp3.OkHttpClient.b); with no Cronet here, neither switch changes how a call or web socket is made.
package zyb.okhttp3.cronet;

public final class CronetSettings {
    public static volatile boolean cronetEnabled = true;
    public static volatile boolean webSocketEnabled;

    private CronetSettings() {
    }

    public static void setCronetEnabled(boolean enabled) {
        cronetEnabled = enabled;
    }

    public static void setWebSocketEnabled(boolean enabled) {
        webSocketEnabled = enabled;
    }
}
