/*
 * A RoundImageView that draws its content rotated about its centre by an angle set through
 * setRotate, and swallows exceptions thrown by the superclass's drawing and resource loading.
 */
package com.dradenor.calrevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dradenor.parent.widget.RoundImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RotateAnimImageView extends RoundImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rotation in degrees, as Canvas.rotate expects; 0 draws the image unrotated.
     */
    private float mRotate;

    public RotateAnimImageView(Context context) {
        super(context);
    }

    public RotateAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateAnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 16551, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        // The pivot uses integer division, so a width of 101 puts it at x 50.
        canvas.rotate(mRotate, getWidth() / 2, getHeight() / 2);
        try {
            super.onDraw(canvas);
        } catch (Exception ex) {

        }
        // This still runs when super.onDraw throws, because that exception is caught above, so the
        // rotation does not carry over into later drawing on this canvas.
        canvas.restore();
    }

    @Override
    public void setImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 16552, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any exception from loading the resource is swallowed, and the call returns normally.
            super.setImageResource(resId);
        } catch (Exception ex) {

        }
    }

    public void setRotate(float mRotate) {
        if (PatchProxy.proxy(new Object[]{mRotate}, this, changeQuickRedirect, false, 16550, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mRotate = mRotate;
        // invalidate schedules onDraw, so calling this on each animation frame spins the image.
        invalidate();
    }
}
