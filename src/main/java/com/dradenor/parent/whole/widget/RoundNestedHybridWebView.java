/*
 * Hosts a NestedHybridWebView and a LoadingSpinView inflated from a layout, and clips its drawing
 * to a rounded rectangle. onLayout resets the rectangle to the measured size and rebuilds the
 * path, setRoundLayoutRadius stores a new radius and rebuilds the path as well, and onDraw clips
 * to that path only while the radius is above zero.
 */
package com.dradenor.parent.whole.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.spin.LoadingSpinView;
import com.syronix.design.spin.SpinLoadingView;
import com.dradenor.parent.R;

public class RoundNestedHybridWebView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NestedHybridWebView webview;
    private LoadingSpinView loadingSpinView;
    private Path roundPath;
    private RectF rectF;
    private int roundLayoutRadius;

    public RoundNestedHybridWebView(@NonNull Context context) {
        this(context, null);
    }

    public RoundNestedHybridWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(2131493704, this);
        loadingSpinView = findViewById(R.id.loadingSpinView);
        // The spin view gets its SpinLoadingView holder before getLoadingSpinView can hand it out.
        loadingSpinView.setLoadingHolder(new SpinLoadingView(context));

        webview = findViewById(R.id.webview);
        // ViewGroups skip onDraw by default; enabling drawing is what lets onDraw apply the clip.
        setWillNotDraw(false);
        roundPath = new Path();
        rectF = new RectF();
    }

    public LoadingSpinView getLoadingSpinView() {
        return loadingSpinView;
    }

    public NestedHybridWebView getWebview() {
        return webview;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, 31975, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onLayout(changed, left, top, right, bottom);

            // Local coordinates from 0,0, so a 300 by 200 view gets a 300 by 200 rectangle
            // wherever it sits in its parent.
            rectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            setRoundPath();
        }

    }

    @SuppressLint({"DrawAllocation"})
    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 31976, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // Adds anti-aliasing and bitmap filtering to every paint drawn through this canvas.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // Clip the content to the rounded rectangle when a radius is set.
            if (roundLayoutRadius > 0) {
                canvas.clipPath(roundPath);
            }
            super.onDraw(canvas);
        }
    }

    /**
     * The radius is in pixels: 16 rounds each corner with a 16 pixel arc. Before the first layout
     * the rectangle is empty, so the path stays empty until onLayout rebuilds it with the stored
     * radius.
     */
    public void setRoundLayoutRadius(int roundLayoutRadius) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(roundLayoutRadius)}, this, changeQuickRedirect, false, 31973, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.roundLayoutRadius = roundLayoutRadius;
            setRoundPath();
            // postInvalidate schedules a redraw and may also be called off the UI thread.
            postInvalidate();
        }
    }

    private void setRoundPath() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31974, new Class[0], Void.TYPE).isSupported) {
            // Resetting first makes each rebuild replace the shape rather than add another rounded
            // rectangle to the path.
            roundPath.reset();
            roundPath.addRoundRect(rectF, roundLayoutRadius, roundLayoutRadius, Path.Direction.CW);
        }
    }
}
