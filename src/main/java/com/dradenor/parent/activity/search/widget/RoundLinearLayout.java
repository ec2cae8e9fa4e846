/*
 * Clips its children's drawing to the view's bounds with all four corners rounded by the same
 * radius. The constructor fills the radius array and switches to a software layer. onLayout
 * rebuilds the path from the current size, and dispatchDraw clips to that path before the children
 * draw.
 */
package com.dradenor.parent.activity.search.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.homework.common.ui.util.DensityUtils;

public final class RoundLinearLayout extends LinearLayout {
    private final float[] radiusArray;
    private final Path mPath;
    private final RectF roundRect;

    public RoundLinearLayout(Context context) {
        this(context, null, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Eight values, an x and a y radius per corner in the order Path.addRoundRect reads them,
        // each set to DensityUtils.dp2px(10).
        radiusArray = new float[8];
        for (int i = 0; i < 8; ++i) {
            radiusArray[i] = DensityUtils.dp2px(10);
        }
        roundRect = new RectF();
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPath = new Path();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        roundRect.set(0.0f, 0.0f, (float) this.getWidth(), (float) this.getHeight());
        // Rebuilt after every layout pass so the outline follows size changes; reset drops the
        // previous outline first.
        mPath.reset();
        mPath.addRoundRect(roundRect, radiusArray, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            if (canvas != null) {
                canvas.clipPath(mPath);
            }
        } catch (Throwable throwable) {
        }
        super.dispatchDraw(canvas);
    }

}
