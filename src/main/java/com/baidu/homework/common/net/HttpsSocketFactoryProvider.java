package com.baidu.homework.common.net;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory that the app's HTTPS connections use: the platform's, which checks
 * certificates against the system's trusted authorities.
 */
public class HttpsSocketFactoryProvider {

    public static SSLSocketFactory getSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
