/*
 * A ScrollView that can cap its own height. A positive maxHeight, read from layout attributes or
 * set in code, replaces the parent's height constraint during measuring with an at-most limit of
 * that size. A value of zero or less leaves measuring unchanged.
 */
package com.homework.alrato.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MaxHeightScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The cap in pixels. It stays 0, meaning no cap, with the one-argument constructor or when the
     * attribute is absent.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4692, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Index 0 of the requested attributes supplies the cap, and getLayoutDimension keeps the
        // current value, 0, when it is unset. recycle returns the array to the framework.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{2130969558, 2130969564});
        this.maxHeight = typedArray.getLayoutDimension(0, this.maxHeight);
        typedArray.recycle();
    }

    @Override // android.widget.ScrollView, android.widget.FrameLayout, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSpec;
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 4693, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int limit = this.maxHeight;
        if (limit > 0) {
            // Integer.MIN_VALUE equals MeasureSpec.AT_MOST, so the view may be shorter than the
            // limit but never taller. The parent's spec is replaced, not combined: with a limit of
            // 600, the view may measure up to 600 even if the parent offered exactly 400.
            measureSpec = MeasureSpec.makeMeasureSpec(limit, Integer.MIN_VALUE);
        } else {
            measureSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxHeight)}, this, changeQuickRedirect, false, 4694, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.maxHeight = maxHeight;
        // requestLayout makes the new cap take effect on the next measure pass.
        requestLayout();
    }
}
