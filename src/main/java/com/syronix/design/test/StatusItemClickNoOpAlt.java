/*
 * Empty menu item listener used by the fullscreen button's plain-click ChoiceMenuPopup, the
 * four-column variant that ignores item taps.
 */
package com.syronix.design.test;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

import menulistener.OnMenuItemClickListener;

public final class StatusItemClickNoOpAlt implements OnMenuItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onItemClick(View item, int position, int id) {
    }
}
