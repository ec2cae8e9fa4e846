package com.netease.nis.quicklogin;

/**
 * Stands in for NetEase QuickLogin's inner result callback under its shrunk name c$a (not served):
 * told the token on success, or an error code and message. The stand-in QuickLogin answers through
 * the app's listeners, so nothing creates one.
 */
public interface c$a {
    void onSuccess(String token);

    void onError(int code, String message);
}
