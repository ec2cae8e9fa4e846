/*
 * A RelativeLayout that dims its direct children rather than itself while pressed. setPressed sets
 * each child's alpha to 0.6, or back to 1.0 on release. Views registered through addExcludeChild
 * are skipped and keep their own alpha. Matching uses List.contains on a list that only grows, so
 * exclusions last for the life of the layout.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedList;
import java.util.List;

public final class StateRelativeLayout extends RelativeLayout {
    /**
     * Created on the first addExcludeChild; null means no child is excluded.
     */
    private List<View> mExcludeViews;

    public StateRelativeLayout(Context context) {
        this(context, null, 0, 6, null);
    }

    public StateRelativeLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public StateRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Bits of mask pick the default value: 2 for the attribute set, 4 for the style.
    public StateRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        changeChildAlpha(pressed ? 0.6f : 1.0f);
    }

    /**
     * The loop covers indices 0 to childCount-1 and does nothing when there are no children.
     * Grandchildren are not set directly but draw under their parent's alpha.
     */
    private final void changeChildAlpha(float alpha) {
        int childCount = getChildCount();
        int i = 0;
        if (childCount > 0) {
            while (true) {
                int next = i + 1;
                View childAt = getChildAt(i);
                List<View> list = this.mExcludeViews;
                // Excluded children keep their alpha.
                if (!(list != null && list.contains(childAt))) {
                    childAt = getChildAt(i);
                    childAt.setAlpha(alpha);
                }
                if (next >= childCount) {
                    return;
                }
                i = next;
            }
        }
    }

    /**
     * Nothing checks that the view is a child of this layout; an entry for a non-child never
     * matches in changeChildAlpha.
     */
    public final void addExcludeChild(View view) {
        if (this.mExcludeViews == null) {
            this.mExcludeViews = new LinkedList<>();
        }
        List<View> list = this.mExcludeViews;
        if (list != null) {
            list.add(view);
        }
    }
}
