package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.common.ui.widget.RoundRecyclingImageView;

/**
 * Network image view with rounded corners (radius from the borderRadius attribute); the common
 * round recycling image view under the name the parent app's screens use.
 */
public class RoundImageView extends RoundRecyclingImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
