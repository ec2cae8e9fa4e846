/*
 * Receives a loaded bitmap for one image view in SynReadyPracticeDialog and stores it in the
 * dialog's bitmapCache under cacheKey. It then sizes the view to a fixed height, with a width that
 * keeps the bitmap's proportions, and shows the bitmap. Clearing the load does nothing, so the
 * view keeps whatever it already shows.
 */
package com.dradenor.parent.activity.cyladex.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import imagesource.DataSource;
import imagetarget.ImageTarget;

public final class ModuleImageTarget extends ImageTarget {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String cacheKey;
    public final RecyclingImageView imageView;
    public final int imageHeight;
    public final SynReadyPracticeDialog dialog;

    public ModuleImageTarget(SynReadyPracticeDialog synReadyPracticeDialog, String str, RecyclingImageView recyclingImageView, int i) {
        this.dialog = synReadyPracticeDialog;
        this.cacheKey = str;
        this.imageView = recyclingImageView;
        this.imageHeight = i;
    }

    @Override // imagetarget.ImageTarget
    public final void onBitmapLoaded(Object obj, DataSource dataSource) {
        // Two patch checks run: first on the generic signature, then on the Bitmap one. Either can
        // end the call before the cache or the view is touched.
        if (PatchProxy.proxy(new Object[]{obj, dataSource}, this, changeQuickRedirect, false, 25216, new Class[]{Object.class, DataSource.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap = (Bitmap) obj;
        if (PatchProxy.proxy(new Object[]{bitmap, dataSource}, this, changeQuickRedirect, false, 25215, new Class[]{Bitmap.class, DataSource.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dialog.bitmapCache.put(this.cacheKey, bitmap);
        // For example, a 300x200 bitmap with imageHeight 100 gives a width of (300f / 200) * 100 =
        // 150.
        this.imageView.getLayoutParams().height = this.imageHeight;
        // Width follows the bitmap's aspect ratio at the fixed height
        this.imageView.getLayoutParams().width = (int) ((float) bitmap.getWidth() / bitmap.getHeight() * this.imageHeight);
        this.imageView.setImageBitmap(bitmap);
        // The LayoutParams are edited in place, which does not by itself start a layout pass.
        // requestLayout applies the new size and invalidate redraws the view.
        this.imageView.requestLayout();
        this.imageView.invalidate();
    }

    @Override // imagetarget.ImageTarget
    public final void onLoadCleared(Drawable drawable) {
    }
}
