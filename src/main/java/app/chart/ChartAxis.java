/*
 * Precomputes the geometry and paints for a chart's horizontal axis. The constructor derives the x
 * range, the spacing between split points and a text baseline offset. indexOf snaps a series' x
 * position to the nearest split index.
 */
package app.chart;

import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 坐标轴
 */
public final class ChartAxis {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final float startX;
    public final float endX;
    public final float topY;
    public final float bottomY;
    public final int lastIndex;
    public final float stepWidth;
    public final float labelStep;
    public int divisionCount = 2;
    public final int labelColor;
    public final int textColor;
    public final String[] labels;
    public final float textBaseline;

    public Paint linePaint;
    public Paint textPaint;

    public ChartAxis(float startX, float topY, float width, int splitCount, float markOffsetX, float strokeWidth, float labelStep, int lineColor, int labelColor, int textColor, int textSize, int height, String[] labels) {
        this.startX = startX;
        this.endX = startX + width;
        this.topY = topY;
        // bottomY is taken directly from the height argument and is not offset by topY.
        this.bottomY = height;
        this.labelStep = labelStep;
        this.labelColor = labelColor;
        this.textColor = textColor;
        this.labels = labels;
        this.lastIndex = splitCount - 1;
        // The width is spread over splitCount - 1 gaps; for example, width 300 with splitCount 4
        // gives lastIndex 3 and stepWidth 100.
        this.stepWidth = width / lastIndex;
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(labelColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        //按照垂直居中方式计算
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Half the font's full height, minus its descent, plus half the text size, gives the
        // vertical offset used for centred text.
        textBaseline = (fm.bottom - fm.top) / 2 - fm.bottom + textSize / 2;
    }

    public final int indexOf(ChartSeries series) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{series}, this, changeQuickRedirect, false, 5643,
                new Class[]{ChartSeries.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Adding half a step before the int truncation rounds to the nearest index; with startX 0
        // and stepWidth 100, positionX 149 gives index 1 and positionX 150 gives index 2.
        return (int) (((series.positionX - startX) + stepWidth / 2) / stepWidth);
    }
}
