/*
 * Consumes every long press by returning true, so views it is set on skip their default long-press
 * handling.
 */
package com.homework.handwriting.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public final class LongClickBlocker implements View.OnLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
