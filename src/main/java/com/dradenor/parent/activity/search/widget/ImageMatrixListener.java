/*
 * Relays each change of a TouchImageView's image to its result page: the view's matrix, drawable
 * bounds, width and this page position go to the page's decor container, then the event is passed
 * on to the page's data load listener if one is set.
 */
package com.dradenor.parent.activity.search.widget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.photo.widget.TouchImageView;

/**
 * 图片变化监听器
 */
public final class ImageMatrixListener implements TouchImageView.OnDrawListener {
    // 结果页
    public final FuseResultPage page;
    // 下标
    public final int position;

    public ImageMatrixListener(FuseResultPage page, int position) {
        this.page = page;
        this.position = position;
    }

    @Override
    public final void onImageChanged(TouchImageView imageView) {
        // When the proxy handles the call, neither the container nor the listener is told.
        if (PatchProxy.proxy(new Object[]{page, new Integer(position), imageView}, null, FuseResultPage$g.changeQuickRedirect, true, 24622,
                new Class[]{FuseResultPage.class, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // A view with no drawable passes null bounds on.
        Rect bounds = drawable != null ? drawable.getBounds() : null;
        page.getMDecorContainer$app_appRelease().setMatrixAndBounds(imageView.getImageMatrix(), bounds, imageView.getWidth(), position);
        FuseResultPage.PageDataLoadListener listener = page.getMPageDataLoadListener$app_appRelease();
        if (listener != null) {
            listener.onImageChanged(imageView);
        }
    }
}
