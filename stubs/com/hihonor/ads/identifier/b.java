package com.hihonor.ads.identifier;

import android.os.IBinder;

/**
 * Stands in for the Honor ads-identifier SDK's service connection under its shrunk name b (the
 * SDK is not served; a device service, not rebuilt): a(b, binder) hands it the identifier service
 * once bound, which it keeps; nothing in the app binds one.
 */
public class b {
    public IBinder service;

    public static void a(b connection, IBinder binder) {
        connection.service = binder;
    }
}
