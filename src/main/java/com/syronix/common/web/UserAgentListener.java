/*
 * Callback that WebViewSettings.setUserAgentString calls with the user agent just applied.
 */
package com.syronix.common.web;

public interface UserAgentListener {
    void onUserAgentChanged(String str);
}
