// Stand-in for CronetStatProvider of the app's fork of OkHttp (zyb.okhttp3.cronet, not served): the app's hook
// through which the fork's Cronet transport sends its statistics and errors. No Cronet runs here, so nothing calls it.
package zyb.okhttp3.cronet;

public interface CronetStatProvider {
    void stat(String event, String[] params);

    void reportError(Throwable throwable);

    boolean enablePerformanceLog();
}
