/*
 * Moves pixel data between Android bitmaps and native matrices held by HandWriteMat handles, and
 * scales one matrix into another, by passing the handle fields to native functions in the
 * imagetools library. The static block loads that library before any native method can run. Each
 * public method first asks the Robust PatchProxy whether a patch handles the call and returns
 * early if so. Otherwise it checks its arguments and calls its private native counterpart.
 */
package com.dradenor.imageresizetools;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.nativelib.loader.NativeLibraryLoader;

import com.baidu.homework.base.AppContext;

public class ImageResizeTools {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // If both loads fail, the error is swallowed here, and a later native call throws
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("imagetools");
        } catch (Throwable e) {
            // fall back to the app's own library loader
            try {
                NativeLibraryLoader.loadLibrary(AppContext.getContext(), "imagetools");
            } catch (Throwable t) {
            }
        }
    }

    public static native String decryptkey();

    public static void bitmapToMat(Bitmap bmp, HandWriteMat mat) {
        if (PatchProxy.proxy(new Object[]{bmp, mat}, null, changeQuickRedirect, true, 15683, new Class[]{Bitmap.class, HandWriteMat.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second proxy check covers the three-argument form, with the flip flag passed as a zero
        // byte, that is, false.
        if (PatchProxy.proxy(new Object[]{bmp, mat, new Byte((byte) 0)}, null, changeQuickRedirect, true, 15684, new Class[]{Bitmap.class, HandWriteMat.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bmp == null)
            throw new IllegalArgumentException("bmp == null");
        // Conversion runs with flip set to false and writes into the native matrix behind
        // mat.handle.
        nBitmapToMat2(bmp, mat.handle, false);
    }

    public static void matToBitmap(HandWriteMat mat, Bitmap bmp) {
        if (PatchProxy.proxy(new Object[]{mat, bmp}, null, changeQuickRedirect, true, 15685, new Class[]{HandWriteMat.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{mat, bmp, new Byte((byte) 0)}, null, changeQuickRedirect, true, 15686, new Class[]{HandWriteMat.class, Bitmap.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bmp == null)
            throw new IllegalArgumentException("bmp == null");
        nMatToBitmap2(mat.handle, bmp, false);
    }

    private static native void nBitmapToMat2(Bitmap bmp, long matHandle, boolean flip);

    private static native void nMatToBitmap2(long matHandle, Bitmap bmp, boolean flip);

    public static void resize(HandWriteMat src, HandWriteMat dest, double fx, double fy) {
        if (PatchProxy.proxy(new Object[]{src, dest, new Double(fx), new Double(fy), new Double(0.0d), new Double(0.0d), new Integer(3)}, null, changeQuickRedirect, true, 15687, new Class[]{HandWriteMat.class, HandWriteMat.class, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The centre offsets are passed as 0.0 and the interpolation mode as 3, the same values
        // handed to the proxy.
        resize_0(src.handle, dest.handle, fx, fy, 0.0, 0.0, 3);
    }

    private static native void resize_0(long src, long dest, double fx, double fy, double cx, double cy,
                                        int interpolation);
}
