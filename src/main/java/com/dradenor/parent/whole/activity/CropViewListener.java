/*
 * Implements SimplePhotoCropView.CropListener for a PicManySearchActivity; it only keeps the
 * activity reference and declares no methods beyond its constructor.
 */
package com.dradenor.parent.whole.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.whole.widget.SimplePhotoCropView;

public final class CropViewListener implements SimplePhotoCropView.CropListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PicManySearchActivity activity;

    public CropViewListener(PicManySearchActivity picManySearchActivity) {
        this.activity = picManySearchActivity;
    }
}
