/*
 * Sets a view's visibility only when it differs from the current value; a null view is ignored.
 */
package com.homework.translate.widget;

import android.view.View;

public final class VisibilityUtils {

    public static final void setViewVisibility(final int visibility, final View view) {
        if (view != null) {
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

}
