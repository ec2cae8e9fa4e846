/*
 * Sets a title into a TextView, shrinking its text size for long titles. It shows a second view
 * only when the title is non-empty and not long, as judged by TextLengthChecker.
 */
package com.dradenor.parent.utils;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import text.TextLengthChecker;

public final class TextBinder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final TextBinder INSTANCE = new TextBinder();

    public final void bindTitle(TextView textView, String str, TextView textView2) {
        if (PatchProxy.proxy(new Object[]{textView, str, textView2}, this, changeQuickRedirect, false, 29754,
                new Class[]{TextView.class, String.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        TextLengthChecker checker = TextLengthChecker.INSTANCE;
        if (textView != null) {
            textView.setText(str);
            // Sizes are in sp, the default unit of setTextSize(float): 16 for long titles,
            // otherwise 18.
            textView.setTextSize(checker.isLongText(str) ? 16.0f : 18.0f);
        }
        if (textView2 == null) {
            return;
        }
        // Runs even when textView is null; a null, empty or long title hides textView2 with GONE.
        boolean hide = str == null || str.length() == 0 || checker.isLongText(str);
        textView2.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
