package com.netease.nis.quicklogin;

/**
 * Stands in for the result callback inside NetEase QuickLogin's obfuscated build (c$a; the SDK is
 * not served): the app's dispatchers hand it the prefetch result or the error code and message.
 * The QuickLogin stand-in never finds a carrier network, so only errors reach it here.
 */
public interface c$a {
    void onSuccess(String result);

    void onError(int code, String msg);
}
