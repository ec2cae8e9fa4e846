package com.nativelib.loader;

import android.content.Context;

import java.io.File;

/**
 * Stands in for the native library loader SDK (com.nativelib.loader, not served), the fallback
 * when System.loadLibrary fails: it loads lib&lt;name&gt;.so from the app's native library
 * directory by its full path, and fails with UnsatisfiedLinkError when the file is not there.
 */
public class NativeLibraryLoader {

    public static void loadLibrary(Context context, String name) {
        if (context == null) {
            throw new UnsatisfiedLinkError("no context to find lib" + name + ".so");
        }
        String dir = context.getApplicationInfo().nativeLibraryDir;
        File library = dir == null ? null : new File(dir, System.mapLibraryName(name));
        if (library == null || !library.isFile()) {
            throw new UnsatisfiedLinkError("lib" + name + ".so not found in " + dir);
        }
        System.load(library.getAbsolutePath());
    }
}
