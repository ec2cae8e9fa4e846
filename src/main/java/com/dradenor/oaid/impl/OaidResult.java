package com.dradenor.oaid.impl;

import androidx.annotation.NonNull;

import oaid.OaidInfo;

/**
 * The identifier info that the device's OAID service gave (OaidProviderImpl's answer); the empty
 * one stands for a device without the service.
 */
public final class OaidResult implements OaidInfo {
    public final String oaid;
    public final boolean supported;
    public final boolean limited;
    public final boolean supportRequestOAIDPermission;

    public OaidResult() {
        this("", false, false, false);
    }

    public OaidResult(String oaid, boolean supported, boolean limited, boolean supportRequestOAIDPermission) {
        this.oaid = oaid;
        this.supported = supported;
        this.limited = limited;
        this.supportRequestOAIDPermission = supportRequestOAIDPermission;
    }

    @Override
    @NonNull
    public String getOAID() {
        return oaid;
    }

    @Override
    public boolean isSupported() {
        return supported;
    }
}
