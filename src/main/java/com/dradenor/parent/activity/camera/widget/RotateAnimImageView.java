/*
 * A RoundImageView that draws its content rotated by an angle set through setRotate, while the
 * view's own bounds and layout stay unrotated. RotationUpdateListener feeds it animated angles
 * frame by frame. Each setRotate stores the angle and invalidates, so onDraw repaints using it.
 */
package com.dradenor.parent.activity.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.widget.RoundImageView;

public class RotateAnimImageView extends RoundImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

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

    public void setRotate(float rotate) {
        if (PatchProxy.proxy(new Object[]{new Float(rotate)}, this, changeQuickRedirect, false, 19762, new Class[]{Float.TYPE}, Void.TYPE).isSupported) return;
        mRotate = rotate;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 19763, new Class[]{Canvas.class}, Void.TYPE).isSupported) return;
        canvas.save();
        // Rotates about the view's centre; save and restore confine the rotation to this draw so
        // later drawing on the same canvas is not turned. For a 200×100 view the pivot is (100,
        // 50).
        canvas.rotate(mRotate, getWidth() / 2, getHeight() / 2);
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
        }
        canvas.restore();
    }

    @Override
    public void setImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 19764, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;
        try {
            super.setImageResource(resId);
        } catch (Exception e) {
        }
    }
}
