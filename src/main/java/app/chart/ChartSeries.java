/*
 * Holds the paints and position of one chart line. The constructor builds anti-aliased line and
 * text paints from the given colours and fixes a minimum width.
 */
package app.chart;

import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 折线
 */
public final class ChartSeries {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final float strokeWidth;
    public final int textColor;
    public final float minWidth;

    public Paint linePaint;
    public Paint textPaint;

    public float positionX;
    public final float positionY;
    public boolean visible;

    public ChartSeries(int lineColor, float positionX, float positionY, int textColor, float strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.textColor = textColor;
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        // minWidth is at least 50, and any fraction is dropped by the int cast: strokeWidth 12
        // gives 50, and 72.6 gives 72.
        minWidth = (int) Math.max(50f, strokeWidth);
        this.positionX = positionX;
        this.positionY = positionY;
    }
}
