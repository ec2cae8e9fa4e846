/*
 * Value holder for one camera frame: an API version, a display orientation and the raw frame
 * bytes. equals, hashCode and toString each let a hot patch answer first, then work from these
 * three fields.
 */
package com.dradenor.camera.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

public final class FrameData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int apiVersion;
    public final byte[] data;
    public final int displayOrientation;

    public FrameData(int apiVersion, int displayOrientation, byte[] data) {
        this.apiVersion = apiVersion;
        this.displayOrientation = displayOrientation;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class returnType = Boolean.TYPE;
        Class[] paramTypes = {Object.class};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 11786, paramTypes, returnType);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this != obj) {
            if (obj instanceof FrameData) {
                FrameData frameData = (FrameData) obj;
                // The byte array is compared with Object.equals, that is by reference, so two
                // frames with equal contents in separate arrays are not equal here.
                if (this.apiVersion == frameData.apiVersion && this.displayOrientation == frameData.displayOrientation && this.data.equals(frameData.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class returnType = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11785, new Class[0], returnType);
        // Fields are folded with the usual 31 multiplier: apiVersion 1 and orientation 90 give
        // (1*31+90)*31 = 3751, to which the content hash of the bytes is added.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (((this.apiVersion * 31) + this.displayOrientation) * 31) + Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class<String> returnType = String.class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11784, new Class[0], returnType);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("FrameData(apiVersion=");
        stringBuilder.append(this.apiVersion);
        stringBuilder.append(", displayOrientation=");
        stringBuilder.append(this.displayOrientation);
        stringBuilder.append(", byte=");
        // Every byte is written out, so a full frame yields a very long string.
        stringBuilder.append(Arrays.toString(this.data));
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
