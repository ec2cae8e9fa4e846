/*
 * Keeps a comment dialog's submit button and n/100 counter in step with the input text,
 * recomputing both after every edit; the before and on hooks do nothing.
 */
package com.dradenor.parent.activity.search.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.widget.StateTextView;

public final class CommentLengthWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final TextView counterView;
    /**
     * Used only for its context, when picking the at-limit counter colour.
     */
    public final HomeworkWriteCommentDialog dialog;
    public final StateTextView submitView;

    public CommentLengthWatcher(StateTextView submitView2, TextView counterView2, HomeworkWriteCommentDialog dialog2) {
        this.submitView = submitView2;
        this.counterView = counterView2;
        this.dialog = dialog2;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        if (!PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 24802, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            // Counts UTF-16 chars of the whole text, so a character outside the basic plane counts
            // as two.
            int length = String.valueOf(editable).length();
            StateTextView stateTextView = this.submitView;
            boolean z = false;
            // Submit is on for 1 to 100 characters; empty text or 101 characters turns it off.
            if (1 <= length && length < 101) {
                z = true;
            }
            stateTextView.setEnabled(z);
            TextView textView = this.counterView;
            StringBuilder sb = new StringBuilder();
            sb.append(length);
            sb.append("/100");
            textView.setText(sb.toString());
            // The colour changes at exactly 100, so 100 characters show the limit colour while
            // submit stays on.
            if (length >= 100) {
                this.counterView.setTextColor(ContextCompat.getColor(this.dialog.mContext, 2131100271));
            } else {
                this.counterView.setTextColor(Color.parseColor("#C4C8CC"));
            }
        }
    }
}
