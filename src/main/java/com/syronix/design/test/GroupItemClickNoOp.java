/*
 * Menu item listener whose onItemClick ignores all its arguments; TestMenuActivity gives it to the
 * MoreMenuPopup opened by a plain click.
 */
package com.syronix.design.test;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

import menulistener.OnMenuItemClickListener;

public final class GroupItemClickNoOp implements OnMenuItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onItemClick(View item, int position, int id) {
    }
}
