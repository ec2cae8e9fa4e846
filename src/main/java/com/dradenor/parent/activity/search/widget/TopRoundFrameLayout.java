/*
 * Clips child drawing to the view's bounds with only the upper two corners rounded, leaving the
 * lower edge square. onLayout records the current size in the rectangle. dispatchDraw rebuilds the
 * path from that rectangle and the radius array on every draw, then clips to it, so the clip uses
 * whatever size the last layout pass stored.
 */
package com.dradenor.parent.activity.search.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.common.ui.util.DensityUtils;

public final class TopRoundFrameLayout extends FrameLayout {
    private final float[] radiusArray;
    private final Path mPath;
    private final RectF roundRect;

    public TopRoundFrameLayout(Context context) {
        this(context, null, 0);
    }

    public TopRoundFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TopRoundFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Indices 4 to 7 hold the x and y radii of the bottom-right and bottom-left corners; they
        // are never changed from zero, so those corners stay square.
        this.radiusArray = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        this.roundRect = new RectF();
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.mPath = new Path();
        // only the top-left and top-right corners are rounded
        float tlr = DensityUtils.dp2px(10f);
        float trr = DensityUtils.dp2px(10f);
        radiusArray[0] = tlr;
        radiusArray[1] = tlr;
        radiusArray[2] = trr;
        radiusArray[3] = trr;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.roundRect.set(0.0f, 0.0f, (float) this.getWidth(), (float) this.getHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        this.mPath.reset();
        // The path is rebuilt on each draw rather than once per layout.
        this.mPath.addRoundRect(this.roundRect, this.radiusArray, Path.Direction.CW);
        try {
            if (canvas != null) {
                canvas.clipPath(this.mPath);
            }
        } catch (Throwable throwable) {
        }
        super.dispatchDraw(canvas);
    }

}
