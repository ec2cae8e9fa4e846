package com.dradenor.camera.entity;

import android.os.Binder;

/**
 * Carries a picture's bytes to the next screen inside a Bundle (IntentTransmitHelper), as a Binder
 * instead of parcelled bytes, so a large picture does not go through the Intent's parcel. The
 * bytes reach only screens of the same process.
 */
public class IntentTransmitBinder extends Binder {
    private byte[] byteArray;

    public byte[] getByteArray() {
        return byteArray;
    }

    public void setByteArray(byte[] byteArray) {
        this.byteArray = byteArray;
    }
}
