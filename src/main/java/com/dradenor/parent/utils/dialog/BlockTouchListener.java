/*
 * Returning true from onTouch marks every event as consumed, so the view it is attached to never
 * runs its own onTouchEvent and with it its click handling.
 */
package com.dradenor.parent.utils.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Consumes every touch event.
 *
 * @see View.OnTouchListener
 */
public final class BlockTouchListener
        implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        // Just block it.
        return true;
    }
}
