/*
 * Clips everything the layout draws, including children, to a rounded rectangle with the same size
 * as the view. The corner radius starts at 14 and can be changed with setRoundLayoutRadius. The
 * clip path is rebuilt after each layout pass and after each radius change. A radius of 0 or below
 * turns the clipping off.
 */
package com.baidu.homework.activity.live.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {
    private float radius = 14;
    private Path path;
    private RectF rect;

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    private void init() {
        // Makes sure the layout runs its own drawing pass even without a background.
        setWillNotDraw(false);
        path = new Path();
        rect = new RectF();
    }

    private void updatePath() {
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    public void setRoundLayoutRadius(float radius) {
        this.radius = radius;
        updatePath();
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        updatePath();
    }

    @Override
    public void draw(Canvas canvas) {
        // Smooths the clipped edge and any scaled bitmaps.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (radius > 0) {
            canvas.clipPath(path);
        }
        super.draw(canvas);
    }

}
