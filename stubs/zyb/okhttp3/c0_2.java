// Stand-in for an observer type under its obfuscated name c0_2 in the app's fork of OkHttp (zyb.okhttp3, not
// served): app.network.ObserverRegistry keeps such observers; no member of it is called.
package zyb.okhttp3;

public interface c0_2 {
}
