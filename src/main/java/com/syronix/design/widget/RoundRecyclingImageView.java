package com.syronix.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The design library's name for the rounded recycling image view
 * ({@link com.baidu.homework.common.ui.widget.RoundRecyclingImageView}); its corner radius can also
 * be given as a dimension resource.
 */
public class RoundRecyclingImageView extends com.baidu.homework.common.ui.widget.RoundRecyclingImageView {

    public RoundRecyclingImageView(Context context) {
        super(context);
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Rounds the corners by the size of the given dimension resource. */
    public void setCornerRadiusForDimen(int dimenRes) {
        setCornerRadius(getResources().getDimension(dimenRes));
    }
}
