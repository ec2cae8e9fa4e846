/*
 * Scroll view whose measured height is capped at maxHeight, which comes in pixels from the
 * mhv_HeightDimen attribute or from setmMaxHeight. onMeasure rewrites the height spec, keeping its
 * mode but limiting its size to the cap, before ScrollView measures.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.baidu.homework_livecommon.R;

/**
 * 可设置最大高度
 */
public class MaxHeightScrollView extends ScrollView {
    private float heightRatio = 0.6f;
    /**
     * In pixels; the default is large enough that typical height specs pass through unchanged.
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

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        // Only attributes present in the set are visited, so absent ones keep the field defaults.
        int count = a.getIndexCount();
        int indexPower = 0;
        for(int i=0; i< count; i++) {
            indexPower = a.getIndex(i);
            if(indexPower == R.styleable.MaxHeightView_mhv_HeightRatio) {
                heightRatio =  a.getFloat(indexPower, 0.6f);
            } else if(indexPower == R.styleable.MaxHeightView_mhv_HeightDimen) {
                maxHeight = a.getDimension(indexPower, 100000);
            }

        }
        a.recycle();
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init();
    }

    private void init() {
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        // Every mode gets the same cap: EXACTLY 1500 with maxHeight 800 becomes EXACTLY 800, while
        // AT_MOST 600 stays 600; the int cast drops any fraction of maxHeight.
        if(specMode == MeasureSpec.EXACTLY) {
            specSize = specSize <= maxHeight ? specSize : (int)maxHeight;
        }
        if(specMode == MeasureSpec.UNSPECIFIED) {
            specSize = specSize <= maxHeight ? specSize : (int)maxHeight;
        }
        if(specMode == MeasureSpec.AT_MOST) {
            specSize = specSize <= maxHeight ? specSize : (int)maxHeight;
        }
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(specSize, specMode));

    }

    /**
     * Pixels; takes effect at the next measure pass, since no layout is requested here.
     */
    public void setmMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }
}
