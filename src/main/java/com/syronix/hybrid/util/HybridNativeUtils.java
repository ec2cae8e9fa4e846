/*
 * Loads the native bspatch library when the class is first used and exposes its patch-merge and
 * tar-extraction entry points. The static initializer tries the system loader, falls back to
 * NativeLibraryLoader with the application context, and records success in soInitialized.
 */
package com.syronix.hybrid.util;

import com.baidu.homework.base.AppContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.nativelib.loader.NativeLibraryLoader;

public class HybridNativeUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True only after one of the two loads succeeds; it never changes later.
     */
    private static boolean soInitialized;

    static {
        try {
            // Catching Throwable also covers UnsatisfiedLinkError, so a missing library leads to
            // the fallback instead of an error during class initialization.
            System.loadLibrary("bspatch");
            soInitialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                // 系统加载失败时改用备用加载器
                NativeLibraryLoader.loadLibrary(AppContext.getContext(), "bspatch");
                soInitialized = true;
            } catch (Throwable ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Check this before patch or untar: if the library never loaded, calling a native method
     * throws UnsatisfiedLinkError.
     */
    public static boolean isSoInitialized() {
        return soInitialized;
    }

    /**
     * bspatch 补丁合并
     */
    public static native int patch(String oldApkPath, String newApkPath, String patchPath);


    /**
     * 解压 tar 包
     */
    public static native int untar(String zipFilePath, String destDir, boolean mustZero, boolean zeroFile);

}
