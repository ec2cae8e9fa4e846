/*
 * Two low-level image helpers: decoding a Base64 string to bytes, and allocating a blank bitmap
 * that retries in a smaller pixel format when allocation fails.
 */
package com.dradenor.calrevan.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ImageUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] decodeBase64(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 16165, new Class[]{String.class}, byte[].class);
        // Flag 0 is Base64.DEFAULT; malformed input makes Base64.decode throw
        // IllegalArgumentException, which is not caught here.
        return proxy.isSupported ? (byte[]) proxy.result : Base64.decode(str, 0);
    }

    public static Bitmap createBitmap(int i5, int i6, Bitmap.Config config) {
        Object[] objArr = {Integer.valueOf(i5), Integer.valueOf(i6), config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 16154, new Class[]{cls, cls, Bitmap.Config.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        try {
            return Bitmap.createBitmap(i5, i6, config);
        } catch (Throwable unused) {
            Bitmap.Config config2 = Bitmap.Config.ARGB_8888;
            if (config == config2) {
                return createBitmap(i5, i6, Bitmap.Config.RGB_565);
            }
            return null;
        }
    }
}
