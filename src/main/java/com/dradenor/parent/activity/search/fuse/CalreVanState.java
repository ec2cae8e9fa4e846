package com.dradenor.parent.activity.search.fuse;

import android.graphics.Bitmap;

import com.baidu.homework.common.net.NetError;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.common.net.model.v1.PicCalreVan;

/**
 * Mutable per-search holder. The response and error callbacks write searchResult and error into
 * it.
 */
public final class CalreVanState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean loading;
    public byte[] imageBytes;
    public Bitmap bitmap;
    public PicCalreVan searchResult;
    public NetError error;
    /** The search's photo file, which the camera screen deletes when it leaves the upload page. */
    public String tempFile;

    public final void bindImagePath(String imagePath) {
        tempFile = imagePath;
    }
}
