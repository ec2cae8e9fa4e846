/*
 * Classifies connectivity as one of three codes: NETLESS when not connected, otherwise WIFI when
 * Wi-Fi is the link, or MOBILE_NETWORK for any other link.
 */
package com.syronix.hybrid.net;

import com.baidu.homework.common.utils.NetworkUtils;

public class CurrentNetState {
    public static final int NETLESS = 0;
    public static final int WIFI = 1;
    public static final int MOBILE_NETWORK = 2;

    public static int getCurrentNetState() {
        if (NetworkUtils.isNetworkConnected()) {
            if (NetworkUtils.isWifiConnected()) {
                return WIFI;
            } else {
                return MOBILE_NETWORK;
            }
        }
        return NETLESS;
    }
}
