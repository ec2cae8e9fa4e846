/*
 * ScrollView whose measured height is capped at maxHeight, a value set by the mhv_HeightDimen XML
 * attribute or by setmMaxHeight. onMeasure clamps the size part of the height spec, keeps its
 * mode, and then lets ScrollView measure with the rebuilt spec.
 */
package com.baidu.homework.activity.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.dradenor.lib.R;

/**
 * 有最大高度限制的 ScrollView
 */

public class MaxHeightScrollView extends ScrollView {

    private float heightRatio = 0.6f;
    /**
     * Cap in pixels; the default of 100000 applies when neither the attribute nor the setter
     * supplies a value.
     */
    private float maxHeight = 100000;

    public MaxHeightScrollView(Context context) {
        super(context);
        init();
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int count = typedArray.getIndexCount();
        // Only attributes actually present in the XML are visited, so absent ones keep the field
        // defaults.
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.MaxHeightView_mhv_HeightRatio) {
                heightRatio = typedArray.getFloat(attr, 0.6f);
            } else if (attr == R.styleable.MaxHeightView_mhv_HeightDimen) {
                maxHeight = typedArray.getDimension(attr, 100000);
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            // Example: an EXACTLY spec of 900 with maxHeight 600 becomes 600, while a spec of 400
            // stays 400; the other two modes clamp the same way.
            height = height <= maxHeight ? height : (int) maxHeight;
        }
        if (mode == MeasureSpec.UNSPECIFIED) {
            height = height <= maxHeight ? height : (int) maxHeight;
        }
        if (mode == MeasureSpec.AT_MOST) {//wrap_content
            height = height <= maxHeight ? height : (int) maxHeight;
        }
        // The clamped size is rebuilt into a spec with the original mode before ScrollView
        // measures.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode));
    }

    private void init() {
    }

    /**
     * Sets the cap in pixels. It takes effect on the next measure pass, which this method does not
     * request.
     */
    public void setmMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }
}
