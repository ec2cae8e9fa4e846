/*
 * A thin track holding a fixed-width thumb, which callers move with a fraction from 0 to 1; the
 * view has no touch handling of its own. The constructor reads size, colors and corner radius from
 * styled attributes, gives the track and the thumb rounded solid backgrounds built by createShape,
 * and fixes the thumb's width. Each layout pass recomputes how far the thumb can travel. moveTo
 * turns a fraction into a horizontal translation over that distance, so positions only make sense
 * after the first layout.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.utils.ScreenUtils;
import com.dradenor.parent.AppStyles;
import com.dradenor.parent.R;

/**
 * 进度条中的一个滑块，不支持点击跳转进度
 */
public final class SlideBar extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mSlideBarBg;
    private View mSlideBarFont;
    /**
     * Track width minus thumb width in pixels, never negative; 0 until the first layout.
     */
    private float mMaxSlideDistance;

    // 滑块宽度
    private int mSlideWidth;

    // 滑块内部颜色
    private int mSlideFontColor;

    // 滑块外部颜色
    private int mSlideBgColor;

    // 滑块圆角弧度
    private float mSlideCornerRadius;

    public SlideBar(Context context) {
        this(context, null, 0, 6, null);
    }

    public SlideBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public SlideBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AppStyles.Styleable.SlideBar, defStyle, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…le.SlideBar, defStyle, 0)");
        // When an attribute is unset, width falls back to 12dp and the radius to 3dp, converted to
        // pixels; the integer arguments are positions within AppStyles.Styleable.SlideBar.
        this.mSlideWidth = obtainStyledAttributes.getDimensionPixelSize(3, ScreenUtils.dp2px(12.0f));
        this.mSlideBgColor = obtainStyledAttributes.getColor(0, Color.parseColor("#C4C8CC"));
        this.mSlideFontColor = obtainStyledAttributes.getColor(2, Color.parseColor("#FF725C"));
        this.mSlideCornerRadius = obtainStyledAttributes.getDimension(1, ScreenUtils.dp2px(3.0f));
        // The TypedArray must be recycled once all values are read, and it is not touched after
        // this point.
        obtainStyledAttributes.recycle();
        inflate(context, R.layout.layout_slide_bar, this);
        this.mSlideBarBg = findViewById(R.id.v_slide_bar_bg);
        this.mSlideBarFont = findViewById(R.id.v_slide_bar_font);
        View bgView = this.mSlideBarBg;
        if (bgView != null) {
            bgView.setBackground(createShape(this.mSlideBgColor, this.mSlideCornerRadius));
        }
        View fontView = this.mSlideBarFont;
        if (fontView != null) {
            fontView.setBackground(createShape(this.mSlideFontColor, this.mSlideCornerRadius));
        }
        // The thumb gets the configured width and wraps its height, while the track keeps the size
        // the inflated layout gives it.
        LayoutParams layoutParams = new LayoutParams(this.mSlideWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        View slideFont = this.mSlideBarFont;
        if (slideFont != null) {
            slideFont.setLayoutParams(layoutParams);
        }
    }

    public SlideBar(Context context, AttributeSet attributeSet, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
    }

    @Override // android.widget.FrameLayout, android.view.ViewGroup
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, 29466, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        View bgView = this.mSlideBarBg;
        int fontWidth = 0;
        int bgWidth = bgView != null ? bgView.getWidth() : 0;
        View fontView = this.mSlideBarFont;
        if (fontView != null) {
            fontWidth = fontView.getWidth();
        }
        // For example, a 200px track with a 36px thumb gives 164; a thumb wider than the track
        // gives 0, so it cannot move.
        this.mMaxSlideDistance = RangesKt.coerceAtLeast(bgWidth - fontWidth, 0);
    }

    public final void moveTo(float fraction) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(fraction)}, this, changeQuickRedirect, false, 29467, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean inRange = false;
        // Fractions outside 0..1 leave the thumb where it was; NaN fails both comparisons and is
        // ignored too.
        if (0.0f <= fraction && fraction <= 1.0f) {
            inRange = true;
        }
        if (inRange) {
            // With a 164px range, fraction 0.5 moves the thumb 82px right of its start. onLayout
            // does not reapply the position, so a call made before the first layout puts the thumb
            // at 0, and it stays there until moveTo is called again.
            float distance = this.mMaxSlideDistance * fraction;
            View fontView = this.mSlideBarFont;
            if (fontView != null) {
                fontView.setTranslationX(distance);
            }
        }
    }

    private final ShapeDrawable createShape(int color, float radius) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(color), Float.valueOf(radius)}, this, changeQuickRedirect, false, 29468, new Class[]{Integer.TYPE, Float.TYPE}, ShapeDrawable.class);
        if (proxy.isSupported) {
            return (ShapeDrawable) proxy.result;
        }
        // Eight values give each of the four corners the same x and y radius; with no inset and no
        // inner radii, the shape is a filled rounded rectangle.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        // Each call builds a new drawable, so the track and thumb have separate paints and
        // coloring one does not affect the other.
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }
}
