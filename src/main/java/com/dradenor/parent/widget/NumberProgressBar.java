/*
 * Draws a percentage label on a standard progress bar so that the label follows the filled part.
 * The constructor reads the text color, size, horizontal offset, prefix and suffix from XML
 * attributes into the paint and the fields. On each draw, onDraw rebuilds the label from the
 * current progress, measures it and places its right edge just behind the progress point, clamped
 * so it never starts left of the offset.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dradenor.parent.R;

/**
 * 带数字内容显示位置都是动态的ProgressBar。
 */
public final class NumberProgressBar extends ProgressBar {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Recomputed on every draw, so it only holds the position from the last frame.
     */
    private float mTextStart;
    private float mTextEnd;
    private String mPrefix;
    private String mSuffix;
    private String mCurrentText;
    private int mTextOffset;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCurrentText = mPrefix + getProgress() + '%' + mSuffix;
        float current = mTextPaint.measureText(mCurrentText);
        // The fill edge is computed in int arithmetic, which truncates, before the label width is
        // subtracted; for example, an inner width of 400 at progress 50 of 100 gives 200, and
        // subtracting a 40px label and an offset of 10 gives 150.
        mTextStart = (getWidth() - getPaddingLeft() - getPaddingRight()) * getProgress() / getMax() - current;
        mTextStart -= mTextOffset;
        // Near zero progress the start goes negative, for example 20 - 40 - 10 = -30 at progress
        // 5, and is raised to the offset.
        if (mTextStart < mTextOffset) {
            mTextStart = mTextOffset;
        }
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // far enough to center the glyphs in the padded height.
        mTextEnd = (float)(getHeight() - getPaddingTop() - getPaddingBottom()) / 2
                - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        if (canvas != null) {
            canvas.drawText(mCurrentText, mTextStart, mTextEnd, mTextPaint);
        }
    }

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attributeset, int defStyleAttr) {
        super(context, attributeset, defStyleAttr);
        mPrefix = "";
        mSuffix = "";
        mCurrentText = "";

        // Attributes are read by their index in the styleable array; the defaults are white text,
        // a 15px size, zero offset and an empty prefix and suffix.
        TypedArray typedArray = context.obtainStyledAttributes(attributeset, R.styleable.NumberProgressBar);
        int textColor = typedArray.getColor(0, 0xffffffff);
        int textSize = typedArray.getDimensionPixelSize(3, 15);
        int offSet = typedArray.getDimensionPixelSize(1, 0);
        CharSequence prefix = typedArray.getText(2);
        CharSequence suffix = typedArray.getText(4);
        String prefixStr = prefix != null ? prefix.toString() : "";
        mPrefix = prefixStr;
        String suffixStr = suffix != null ? suffix.toString() : "";
        mSuffix = suffixStr;
        typedArray.recycle();

        mTextOffset = offSet;
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);
    }
}
