/*
 * Routes a click by type: 0 passes the view to WordDetailView.ignoreClick, and any other value to
 * TranslateView.swallowTouch; the type is its only state.
 */
package com.homework.translate.word;

import android.view.View;

import com.dradenor.parent.whole.widget.TranslateView;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;

    public ViewClickListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WordDetailView.ignoreClick(view);
                return;
            default:
                TranslateView.swallowTouch(view);
                return;
        }
    }
}
