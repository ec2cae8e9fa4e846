/*
 * TextView that, when enabled, fills its text with a vertical LinearGradient from topColor to
 * bottomColor. The colors come from XML attributes or from a GradientColors set later. The
 * gradient is built on the first enabled draw and then reused, so only the colors present at that
 * moment take effect. The view uses a software layer.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.baidu.homework_livecommon.R;

/**
 * 支持渐变色的TextView
 */

public class ColorFulTextView extends PatchedTextView {

    private boolean colorfulEnabled = false;
    private Rect textBounds = new Rect();
    private int topColor;
    private int bottomColor;
    private GradientColors colorSource;
    private LinearGradient gradient;

    public ColorFulTextView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public ColorFulTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.live_colorful_textview);
        // The 0xffffff default has zero alpha, so a missing attribute gives fully transparent
        // white.
        topColor = typedArray.getColor(R.styleable.live_colorful_textview_color_top, 0xffffff);
        bottomColor = typedArray.getColor(R.styleable.live_colorful_textview_color_bottom, 0xffffff);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public ColorFulTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.live_colorful_textview);
        topColor = typedArray.getColor(R.styleable.live_colorful_textview_color_top, 0xffffff);
        bottomColor = typedArray.getColor(R.styleable.live_colorful_textview_color_bottom, 0xffffff);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setColorFul(GradientColors gradientColors) {
        colorSource = gradientColors;
    }

    public void setColorFulEnable(boolean trueOrFalse) {
        colorfulEnabled = trueOrFalse;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        TextPaint _tp = getPaint();
        if (colorfulEnabled) {
            if (colorSource != null) {
                // When set, colorSource overrides the XML colors on every draw.
                topColor = colorSource.top;
                bottomColor = colorSource.bottom;
            }
            _tp.getTextBounds(text, 0, text.length(), textBounds);
            if (gradient == null) {
                // The gradient spans one line's share of the measured height and repeats for the
                // lines below. For example, 120 px with 3 lines gives a 40 px band. With no lines
                // the height is 0.
                int textH = getLineCount() > 0 ? (getMeasuredHeight() / getLineCount()) : 0;
                gradient = new LinearGradient(0, 0, 0, textH, topColor, bottomColor, Shader.TileMode.REPEAT);
            }
            _tp.setShader(gradient);
        } else { //还原default drawing
            // Removing the shader returns the text to its plain paint colour.
            this.getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }

    public static class GradientColors {
        public int top;
        public int bottom;
    }
}
