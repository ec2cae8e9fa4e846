/*
 * Supplies the crop container offset by reading CropImageActivity.containerOffset on each
 * getOffset call, so later changes to that field are picked up.
 */
package com.homework.searchai.ui;

import com.homework.searchai.ui.draw.ImageDecorCropContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CropContainerOffsetProvider implements ImageDecorCropContainer.OffsetProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CropImageActivity activity;

    public CropContainerOffsetProvider(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override
    public final int getOffset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5242, new Class[0], Integer.TYPE);
        // When a patch handles the call, its result replaces the field read and must be an
        // Integer.
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.activity.containerOffset;
    }
}
