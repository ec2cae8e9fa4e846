package com.syronix.design.tag;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A tag: text on a rounded background, filled (solid) or outlined (stroke).
 */
public class TagTextView extends TextView {

    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    /** Corner radius of the common tags: 2dp in pixels. */
    public static final float TAG_RADIUS_2DP = 2 * DENSITY;

    /** Corners of a subject tag: rounded at the top left and bottom right only (radii in pixels). */
    public static final float[] radiiSubject = {
            6 * DENSITY, 6 * DENSITY, 0, 0, 6 * DENSITY, 6 * DENSITY, 0, 0
    };

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A filled background of the colour with the corner radius (pixels). */
    public TagTextView bindSolidView(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        setBackground(drawable);
        return this;
    }

    /** A filled background of the colour with the eight corner radii (pixels), as GradientDrawable takes them. */
    public TagTextView bindSolidView(int color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radii.clone());
        setBackground(drawable);
        return this;
    }

    /** An outline of the width (pixels) and colour with the corner radius (pixels); the text takes the colour too. */
    public TagTextView bindStrokeView(int strokeWidth, int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(strokeWidth, color);
        drawable.setCornerRadius(radius);
        setBackground(drawable);
        setTextColor(color);
        return this;
    }

    /** Sets the size the layout gives the tag (pixels, or MATCH_PARENT / WRAP_CONTENT). */
    public TagTextView setWidthHeight(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
        return this;
    }
}
