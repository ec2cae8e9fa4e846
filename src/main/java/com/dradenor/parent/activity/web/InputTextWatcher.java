/*
 * Keeps the presenter's commentText in step with the input field and refreshes the send button
 * after each edit; only afterTextChanged does any work.
 */
package com.dradenor.parent.activity.web;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class InputTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final WebCommentInput presenter;

    public InputTextWatcher(WebCommentInput presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable sable) {
        if (PatchProxy.proxy(new Object[]{sable}, this, changeQuickRedirect, false, 26394, new Class[]{Editable.class}, void.class).isSupported) {
            return;
        }
        // The text is stored before updateSendButton runs, so the button state is computed from
        // the new text; ImageUploadCallback later submits this same field.
        this.presenter.commentText = sable.toString();
        this.presenter.updateSendButton();
    }
}
