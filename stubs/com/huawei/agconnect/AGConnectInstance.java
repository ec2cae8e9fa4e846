package com.huawei.agconnect;

import android.content.Context;

/**
 * Stand-in for Huawei AppGallery Connect's AGConnectInstance (not served): keeps the application
 * context that initialize hands it; no AppGallery services run here.
 */
public final class AGConnectInstance {
    private static AGConnectInstance instance;
    private final Context context;

    private AGConnectInstance(Context context) {
        this.context = context;
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new AGConnectInstance(context.getApplicationContext());
        }
    }
}
