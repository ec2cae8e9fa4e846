/*
 * ImageView that draws its content rotated about its centre by an angle in degrees. setRotate
 * stores the angle and invalidates the view, and the next onDraw rotates the canvas by that angle
 * before the normal image drawing runs. setImageResource swallows any exception thrown while
 * loading the resource, so a failed load leaves the view as it was. Each method first offers the
 * call to a runtime patch and returns early if one handles it.
 */
package com.homework.searchai.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RotateAnimImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float mRotate;

    public RotateAnimImageView(Context paramContext) {
        super(paramContext);
    }

    public RotateAnimImageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public RotateAnimImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override // android.widget.ImageView, android.view.View
    public void onDraw(Canvas paramCanvas) {
        if (PatchProxy.proxy(new Object[]{paramCanvas}, this, changeQuickRedirect, false, 5319, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saving before the rotation and restoring afterwards keeps the rotation from affecting
        // anything drawn on the same canvas after this view.
        paramCanvas.save();
        // The pivot uses integer division, so for a width of 101 the pivot x is 50 rather than
        // 50.5.
        paramCanvas.rotate(this.mRotate, getWidth() / 2, getHeight() / 2);
        super.onDraw(paramCanvas);
        paramCanvas.restore();
    }

    @Override
    public void setImageResource(int paramInt) {
        if (PatchProxy.proxy(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 5320, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.setImageResource(paramInt);
        } catch (Exception localException) {
        }
    }

    public void setRotate(float paramFloat) {
        if (PatchProxy.proxy(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 5318, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mRotate = paramFloat;
        // Invalidating schedules a redraw, so the new angle shows up in the next onDraw.
        invalidate();
    }
}
