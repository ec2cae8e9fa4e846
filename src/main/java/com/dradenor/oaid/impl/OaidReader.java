package com.dradenor.oaid.impl;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * Reads the OAID from the device's identifier service (MSA SDK) on the calling thread; empty when
 * the client is stopped or the device does not support the service.
 */
public final class OaidReader {
    private OaidReader() {
    }

    public static String read(Context context) {
        if (!OaidClient.started || MdidSdkHelper.initSdk(context) != MdidSdkHelper.INIT_OK) {
            return "";
        }
        String oaid = MdidSdkHelper.getOAID(context);
        return oaid != null ? oaid : "";
    }
}
