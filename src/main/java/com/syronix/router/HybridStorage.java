package com.syronix.router;

import android.content.Context;

import com.baidu.homework.base.AppContext;

import java.io.File;

/**
 * Where the hybrid container keeps its files: the shared temp folder ("hybridTemp" in the app's
 * cache directory) that downloads are written into before they are moved into place.
 */
public final class HybridStorage {
    private HybridStorage() {
    }

    /** The temp folder, made when missing. */
    public static File getTempFolder() {
        Context context = AppContext.getContext();
        File folder = new File(context.getCacheDir(), "hybridTemp");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }
}
