/*
 * Draws a rule-of-thirds grid over the whole view: two horizontal and two vertical lines, each one
 * pixel thick, in translucent white, recomputed from the canvas size on every draw.
 */
package com.dradenor.parent.activity.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CameraGuideLineView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint line = new Paint();
    /**
     * ARGB colour with alpha 0x99, so the grid stays partly see-through over whatever is drawn
     * behind it.
     */
    private final int lineColor = 0x99ffffff;

    public CameraGuideLineView(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
        line.setColor(lineColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 19684, new Class[]{Canvas.class}, Void.TYPE).isSupported) return;
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Lines sit at one and two thirds of each side using integer division; for a 1080×1920
        // canvas the horizontal lines are at y=640 and y=1280 and the vertical ones at x=360 and
        // x=720.
        canvas.drawRect(0, height / 3, width, height / 3 + 1, line);
        canvas.drawRect(0, height * 2 / 3, width, height * 2 / 3 + 1, line);
        canvas.drawRect(width / 3, 0, width / 3 + 1, height, line);
        canvas.drawRect(width * 2 / 3, 0, width * 2 / 3 + 1, height, line);
        super.onDraw(canvas);
    }
}
