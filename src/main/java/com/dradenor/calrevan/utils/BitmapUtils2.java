/*
 * Decodes an encoded image byte array into a Bitmap in the 16-bit RGB_565 format and returns null
 * rather than throwing when decoding fails; a Robust patch proxy may supply the result first.
 */
package com.dradenor.calrevan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BitmapUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Bitmap decodeBitmap(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 16254, new Class[]{byte[].class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and has no alpha channel, so transparency is
            // dropped.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // A null array throws NullPointerException at data.length, which is caught below;
            // bytes that cannot be decoded make decodeByteArray itself return null.
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
