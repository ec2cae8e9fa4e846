/*
 * Menu item listener with an empty body, attached to the ChoiceMenuPopup that a long press on the
 * fullscreen button opens.
 */
package com.syronix.design.test;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

import menulistener.OnMenuItemClickListener;

public final class StatusLongClickNoOp implements OnMenuItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onItemClick(View item, int position, int id) {
    }
}
