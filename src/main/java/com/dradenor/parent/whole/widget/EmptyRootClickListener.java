/*
 * Click listener that forwards every click, with its view, to TranslateView.swallowClick.
 */
package com.dradenor.parent.whole.widget;

import android.view.View;

public final class EmptyRootClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        TranslateView.swallowClick(view);
    }
}
