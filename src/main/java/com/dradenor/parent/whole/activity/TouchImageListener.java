/*
 * Implements SearchResultTouchImageView.OnDrawListener for a PicManySearchActivity image view
 * holder; it only stores that holder and declares no methods beyond its constructor.
 */
package com.dradenor.parent.whole.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.whole.widget.SearchResultTouchImageView;

public final class TouchImageListener implements SearchResultTouchImageView.OnDrawListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PicManySearchActivity.ImageViewHolder owner;

    public TouchImageListener(PicManySearchActivity.ImageViewHolder holder) {
        this.owner = holder;
    }
}
