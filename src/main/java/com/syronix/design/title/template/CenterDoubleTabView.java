package com.syronix.design.title.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The title bar's centre template with two tabs side by side; a click on either is told to its
 * {@link OnTabClickListener}.
 */
public class CenterDoubleTabView extends LinearLayout {

    /** Told which of the two tabs was clicked. */
    public interface OnTabClickListener {
        void onLeftClick(View v);

        void onRightClick(View v);
    }

    public CenterDoubleTabView(Context context) {
        super(context);
    }

    public CenterDoubleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
