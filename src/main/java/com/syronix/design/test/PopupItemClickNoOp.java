/*
 * Menu item listener with an empty onItemClick, so taps on the SingleMenuPopup opened by the popup
 * button have no effect.
 */
package com.syronix.design.test;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

import menulistener.OnMenuItemClickListener;

public final class PopupItemClickNoOp implements OnMenuItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onItemClick(View item, int position, int id) {
    }
}
