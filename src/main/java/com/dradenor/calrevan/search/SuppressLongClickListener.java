/*
 * Long-click listener that returns true for every long click, which consumes the event so no
 * further long-click handling follows.
 */
package com.dradenor.calrevan.search;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public final class SuppressLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        ChangeQuickRedirect changeQuickRedirect = FuseNewResultDialogAdapter.changeQuickRedirect;
        return true;
    }
}
