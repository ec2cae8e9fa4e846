/*
 * Decodes an encoded image held in a byte array into a Bitmap with the RGB_565 pixel config,
 * giving null for a null array or when decoding throws.
 */
package com.dradenor.parent.whole.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BitmapDecoder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Bitmap decodeRgb565(byte[] src) {
        // When the proxy reports the call as supported, its result is returned and the decoding
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 31588, new Class[]{byte[].class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (src == null) {
            return null;
        }
        try {
            BitmapFactory.Options ops = new BitmapFactory.Options();
            // RGB_565 stores each pixel in 2 bytes with no alpha channel, half the memory of
            // ARGB_8888.
            ops.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeByteArray(src, 0, src.length, ops);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
