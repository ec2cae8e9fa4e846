/*
 * Draws one dashed line along the top edge, or along the left edge when isVertical is set,
 * spanning the measured width or height. The constructor reads colour, dash length, gap and
 * orientation from attributes and builds the paint and dash effect once. onMeasure adds the line
 * to the path from the measured size and attaches the effect, and onDraw strokes that path.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework_livecommon.R;

public class LiveDashedLine extends View {

    private Paint paint = null;
    private Path path = null;
    private PathEffect pathEffect = null;
    private final boolean vertical;

    public LiveDashedLine(Context context) {
        this(context, null);
    }

    public LiveDashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LiveDashedLine);
        // The default colour carries a full alpha byte, so it draws fully
        // opaque.
        int lineColor =  ta.getColor(R.styleable.LiveDashedLine_lineColor, 0xffd8d8d8);
        // Dash and gap default to 1 px each; DashPathEffect treats them as on and off lengths, so
        // 4 and 2 would draw 4 px of line then 2 px of gap, repeating from phase 0.
        float dashWidth = ta.getDimension(R.styleable.LiveDashedLine_dashWidth, 1);
        float dashGap = ta.getDimension(R.styleable.LiveDashedLine_dashGap, 1);
        vertical = ta.getBoolean(R.styleable.LiveDashedLine_isVertical, false);
        ta.recycle();

        paint = new Paint();
        path = new Path();

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        // 抗锯齿
        paint.setAntiAlias(true);
        // 设置线宽
        paint.setStrokeWidth(20);

        // 设置虚线的间隔和点的长度
        pathEffect = new DashPathEffect(new float[] { dashWidth, dashGap }, 0);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The line starts at the view's origin, so a horizontal line runs along y = 0 and a
        // vertical one along x = 0.
        path.moveTo(0, 0);
        if(vertical) {
            path.lineTo(0, getMeasuredHeight());
        } else {
            path.lineTo(getMeasuredWidth(), 0);
        }
        // 设置路径效果
        paint.setPathEffect(pathEffect);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
