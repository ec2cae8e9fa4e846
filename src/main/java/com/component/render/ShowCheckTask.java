/*
 * Rechecks a view's visibility after ViewAnimator posts this task to the view, and feeds the
 * result to updateStates so visibility events fire only when a flag changes.
 */
package com.component.render;

import android.view.View;

import com.baidu.mobads.container.util.ch_2;
import com.baidu.mobads.container.util.r_2;

public class ShowCheckTask extends ch_2.a_2 {
    final ViewAnimator owner;
    final View view;

    public ShowCheckTask(ViewAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void safeRun() throws Throwable {
        // The first flag also needs the window visible; the second needs the view attached and
        // visible up its parent chain.
        ViewAnimator.updateStates(
                owner, r_2.d(view) == View.VISIBLE
                        && view.getWindowVisibility() == View.VISIBLE,
                owner.isVisibleInHierarchy(view)
                        && ViewCompatDelegate.isAttached(view),
                view
        );
    }
}
