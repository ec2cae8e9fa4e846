package com.dradenor.parent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.homework.handwriting.widget.HOutLineScanView;

/**
 * The scan band over a picture being searched, as the whole-page search and the upload layout use
 * it: the handwriting search's scan view, with the picture and the start given in one call.
 */
public class OutLineScanView extends HOutLineScanView {

    public OutLineScanView(Context context) {
        super(context);
    }

    public OutLineScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the picture; with startAnim the band starts sweeping over it (nothing else starts it). */
    public void setBitmap(Bitmap bitmap, boolean startAnim) {
        setBitmap(bitmap);
        if (startAnim) {
            startAnim();
        }
    }

    /** Stops the sweep and lets go of the picture. */
    public void releaseData() {
        stopAnim();
        setBitmap(null);
    }
}
