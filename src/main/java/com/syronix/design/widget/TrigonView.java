/*
 * Draws a filled triangle that points up, down, right or left. The constructor sets up the paint
 * and path, then reads a colour and a direction from XML attributes; these default to the ppw_bg
 * colour and TOP. onMeasure stores the size it settles on, using dimension resources when the
 * parent does not fix that size. onDraw rebuilds the triangle from the stored size on each draw,
 * and setColor recolours the paint and redraws.
 */
package com.syronix.design.widget;

import com.syronix.design.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TrigonView extends View {
    /**
     * The integer read from the trigon_direction attribute is compared with these values. Any
     * other value draws nothing.
     */
    private static final int TOP = 0;
    private static final int BOTTOM = 1;
    private static final int RIGHT = 2;
    private static final int LEFT = 3;
    private static final int DEFUALT_COLOR = R.color.ppw_bg;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint mPaint;
    private Path mPath;
    private int mWidth;
    private int mHeight;
    private int mColor;
    private int mDirection;

    public TrigonView(Context context) {
        this(context, null);
    }

    public TrigonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrigonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before the attributes are read, so the paint exists and mDirection already holds
        // TOP as the fallback for getInt.
        init();
        TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TrigonView, 0, 0);
        mColor = t.getColor(R.styleable.TrigonView_trigon_View_color, ContextCompat.getColor(getContext(), DEFUALT_COLOR));
        mDirection = t.getInt(R.styleable.TrigonView_trigon_direction, mDirection);
        // The TypedArray comes from a shared pool and must be released once its values are read.
        t.recycle();
        mPaint.setColor(mColor);
    }

    private void init() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPath = new Path();
        mDirection = TOP;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8395, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // The path is reused between draws, so it is cleared before the new vertices are added.
        mPath.reset();
        switch (mDirection) {
            case TOP:
                // Each vertex sits at a corner or an edge midpoint of the view. In a 20x10 view,
                // TOP gives (0,10), (20,10) and (10,0): the base runs along the bottom and the tip
                // sits at top centre. Halving rounds down, so a width of 21 puts the tip at x 10.
                mPath.moveTo(0, mHeight);
                mPath.lineTo(mWidth, mHeight);
                mPath.lineTo(mWidth / 2, 0);
                break;
            case BOTTOM:
                mPath.moveTo(0, 0);
                mPath.lineTo(mWidth / 2, mHeight);
                mPath.lineTo(mWidth, 0);
                break;
            case RIGHT:
                mPath.moveTo(0, 0);
                mPath.lineTo(0, mHeight);
                mPath.lineTo(mWidth, mHeight / 2);
                break;
            case LEFT:
                mPath.moveTo(0, mHeight / 2);
                mPath.lineTo(mWidth, mHeight);
                mPath.lineTo(mWidth, 0);
                break;
            default:
                break;
        }
        // close() adds the edge back to the first vertex. With an unknown direction the path is
        // empty and nothing is filled.
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 8394, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The size set here is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // A spec size is kept only when it is EXACTLY and non-zero, so even AT_MOST falls back to
        // a resource. The resources swap axes by direction: trigon_View_depth sets the base length
        // and trigon_View_height sets the distance from base to tip.
        if (mDirection == RIGHT || mDirection == LEFT) {
            if (mWidth == 0 || widthSpecMode != MeasureSpec.EXACTLY) {
                mWidth = (int) getContext().getResources().getDimension(R.dimen.trigon_View_height);
            }
            if (mHeight == 0 || heightSpecMode != MeasureSpec.EXACTLY) {
                mHeight = (int) getContext().getResources().getDimension(R.dimen.trigon_View_depth);
            }
        } else {
            if (mWidth == 0 || widthSpecMode != MeasureSpec.EXACTLY) {
                mWidth = (int) getContext().getResources().getDimension(R.dimen.trigon_View_depth);
            }
            if (mHeight == 0 || heightSpecMode != MeasureSpec.EXACTLY) {
                mHeight = (int) getContext().getResources().getDimension(R.dimen.trigon_View_height);
            }
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    public void setColor(int color) {
        if(PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 8396, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the paint changes; invalidate() schedules onDraw so the new colour shows.
        mPaint.setColor(color);
        invalidate();
    }
}
