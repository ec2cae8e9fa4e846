/*
 * A ReplacementSpan that paints a text range on a filled rounded rectangle, with its own text
 * color and pixel paddings. getSize reserves the text width plus the left and right padding. draw
 * fills the rectangle, then draws the text shifted by the left padding.
 */
package com.component.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

public class RoundBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final float cornerRadius;
    private final int horizontalPaddingLeft;
    private final int horizontalPaddingRight;
    private final int verticalPaddingTop;
    private final int verticalPaddingBottom;

    /**
     * @param bgColor      背景颜色
     * @param textColor    文本颜色
     * @param cornerRadius 圆角半径
     */
    public RoundBackgroundSpan(int bgColor, int textColor, float cornerRadius) {
        this.backgroundColor = bgColor;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
        // Default paddings are raw pixels: 8 left and right, 4 top and bottom.
        this.horizontalPaddingLeft = 8;
        this.horizontalPaddingRight = 8;
        this.verticalPaddingTop = 4;
        this.verticalPaddingBottom = 4;

    }

    /**
     * @param bgColor                背景颜色
     * @param textColor              文本颜色
     * @param cornerRadius           圆角半径
     * @param horizontalPaddingLeft  左边距
     * @param horizontalPaddingRight 右边距
     * @param verticalPaddingTop     上边距
     * @param verticalPaddingBottom  下边距
     */
    public RoundBackgroundSpan(int bgColor, int textColor, float cornerRadius,
                               int horizontalPaddingLeft, int horizontalPaddingRight,
                               int verticalPaddingTop, int verticalPaddingBottom) {
        this.backgroundColor = bgColor;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
        this.horizontalPaddingLeft = horizontalPaddingLeft;
        this.horizontalPaddingRight = horizontalPaddingRight;
        this.verticalPaddingTop = verticalPaddingTop;
        this.verticalPaddingBottom = verticalPaddingBottom;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int baseLine,
                     int bottom, Paint paint) {
        if (canvas == null || paint == null || TextUtils.isEmpty(text)) {
            return;
        }

        // The paint is shared with the rest of the text, so its color and style are saved here and
        // restored at the end.
        int originalTextColor = paint.getColor();
        Paint.Style originalStyle = paint.getStyle();
        String s = text.subSequence(start, end).toString();
        float measureWidth = paint.measureText(s);
        // The rectangle spans the reserved width and reaches past the line's top and bottom by the
        // vertical paddings. getSize does not change the font metrics, so that extra height is not
        // reserved in the line height.
        RectF rect = new RectF(x, top - verticalPaddingTop, x + measureWidth + horizontalPaddingLeft + horizontalPaddingRight, bottom + verticalPaddingBottom);

        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        paint.setColor(textColor);
        paint.setStyle(originalStyle);
        // Text starts after the left padding, on the original baseline.
        canvas.drawText(text, start, end, x + horizontalPaddingLeft, baseLine, paint);
        paint.setColor(originalTextColor);
        paint.setStyle(originalStyle);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (paint == null || TextUtils.isEmpty(text)) {
            // With no paint or text, only the paddings are reserved. Example: text measuring 40 px
            // with the default paddings reserves (int)(8 + 40 + 8) = 56.
            return horizontalPaddingLeft + horizontalPaddingRight;
        }
        return (int) (horizontalPaddingLeft + paint.measureText(text.subSequence(start, end).toString()) + horizontalPaddingRight);
    }

}
