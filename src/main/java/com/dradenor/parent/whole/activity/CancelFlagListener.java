/*
 * Marks a dialog as cancelled by setting element 0 of a boolean array, so any code holding the
 * same array reference sees the change.
 */
package com.dradenor.parent.whole.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;

public final class CancelFlagListener implements DialogInterface.OnCancelListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The array belongs to the caller and must have at least one element.
     */
    public final boolean[] flags;

    public CancelFlagListener(boolean[] flags) {
        this.flags = flags;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        this.flags[0] = true;
    }
}
