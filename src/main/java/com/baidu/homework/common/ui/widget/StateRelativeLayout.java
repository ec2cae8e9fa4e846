/*
 * Dims its content to 60% alpha while pressed and enabled, and restores full alpha on release.
 * With no excluded views set, or no children, the whole layout's alpha changes; otherwise each
 * direct child not in the list is dimmed on its own.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

public class StateRelativeLayout extends RelativeLayout {

    private List<View> excludedViews;

    public StateRelativeLayout(Context context) {
        super(context);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // While disabled, press changes leave the alpha as it is.
        if (isEnabled()) {
            if (pressed) {
                setChildrenAlpha(0.6f);
            } else {
                setChildrenAlpha(1.0f);
            }
        }
    }

    private void setChildrenAlpha(float alpha) {
        int count = getChildCount();

        // 检查View或子View在名单上
        if (excludedViews == null || excludedViews.size() == 0 || count == 0) {
            setAlpha(alpha);
        } else {
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (!excludedViews.contains(view)) {
                    getChildAt(i).setAlpha(alpha);
                }

            }
        }
    }

}
