/*
 * Asks the input method manager to show the soft keyboard for the comment box. commentEditClick
 * posts it to the edit text, so it runs only after that click has been fully handled.
 */
package com.dradenor.parent.activity.web;

import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowKeyboardRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final WebCommentInput widget;

    public ShowKeyboardRunnable(WebCommentInput comment) {
        this.widget = comment;
    }

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26403, new Class[0], Void.TYPE).isSupported) {
            ((InputMethodManager) this.widget.activity.getSystemService("input_method")).showSoftInput(this.widget.commentEditText, 0);
        }
    }
}
