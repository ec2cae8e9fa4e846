package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the MSA OAID SDK (the device makers' identifier service, not served): no device
 * service answers here, so every start reports "device not supported" and no identifier is read.
 */
public final class MdidSdkHelper {
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_DEVICE_NOT_SUPPORTED = 1;

    private MdidSdkHelper() {
    }

    /** Starts the SDK for the app; answers whether the device offers the identifier service. */
    public static int initSdk(Context context) {
        return INIT_ERROR_DEVICE_NOT_SUPPORTED;
    }

    /** The device's OAID; empty where the service is not supported. */
    public static String getOAID(Context context) {
        return "";
    }

    /**
     * The older start with a listener: no device service answers here, so it reports "device not
     * supported" and the listener is never told of a supplier.
     */
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOT_SUPPORTED;
    }
}
