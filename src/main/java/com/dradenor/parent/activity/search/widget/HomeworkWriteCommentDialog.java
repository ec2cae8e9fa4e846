/*
 * Builds a full-width dialog, docked to the bottom of its window, around a text input, a counter,
 * a close button and a submit button. onCreate wires the views: CommentLengthWatcher updates
 * submit and counter on every edit, while close and submit clicks go to listener objects built
 * from this dialog and an int code. show() refocuses the input once the window is up and posts a
 * PhotographActionRunnable on it. clearComment resets the text through the same watcher.
 */
package com.dradenor.parent.activity.search.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alrato.api.widget.FunctionClickListener;
import com.alrato.api.widget.ItemClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseActivity;
import com.dradenor.parent.activity.photograph.PhotographActionRunnable;
import com.dradenor.parent.widget.StateTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bottom sheet dialog for writing a comment of up to 100 characters. Submitting hands the text to
 * the commit callback and to the submit listener (the comment view's form); neither dismisses it.
 */
public final class HomeworkWriteCommentDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** The activity it was made from; null when made from another context. */
    public final BaseActivity activity;
    /**
     * Context for resources; the watcher reads it to pick the counter colour.
     */
    public final Context mContext;
    /**
     * Set in onCreate, so it is null until the dialog is first created; every use here checks for
     * null.
     */
    public EditText commentInput;
    public androidx.room.ActionFunction commitCallback;
    private Function1<? super String, Unit> submitListener;

    public HomeworkWriteCommentDialog(BaseActivity baseActivity) {
        // Uses a fixed theme resource; since the argument is a BaseActivity, it is also kept in
        // activity.
        this(baseActivity, 2131886918);
    }

    public HomeworkWriteCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.activity = context instanceof BaseActivity ? (BaseActivity) context : null;
    }

    public final Function1<? super String, Unit> getSubmitListener() {
        return this.submitListener;
    }

    public final void setSubmitListener(Function1<? super String, Unit> listener) {
        this.submitListener = listener;
    }

    /** Empties the input; the watcher then turns submit off and the counter back to 0/100. */
    public final void clearComment() {
        // Before the first show() has run onCreate, the input is null and this does nothing.
        if (this.commentInput != null) {
            this.commentInput.setText("");
        }
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        WindowManager.LayoutParams wlp;
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 24796, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            Window window = getWindow();
            if (window != null) {
                window.setWindowAnimations(2131886916);
            }
            super.onCreate(bundle);
            Window window2 = getWindow();
            if (window2 != null) {
                View decorView = window2.getDecorView();
                if (decorView != null) {
                    // Zero decor padding lets the content fill the whole window width.
                    decorView.setPadding(0, 0, 0, 0);
                }
            }
            Window window3 = getWindow();
            if (window3 != null) {
                wlp = window3.getAttributes();
            } else {
                wlp = null;
            }
            // Width and gravity go into the window attributes, and setAttributes applies them;
            // each step is skipped when there is no window.
            if (wlp != null) {
                wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (wlp != null) {
                wlp.gravity = Gravity.BOTTOM;
            }
            Window window4 = getWindow();
            if (window4 != null) {
                window4.setAttributes(wlp);
            }
            setContentView(2131493559);
            setCancelable(true);
            // Back and a touch outside both cancel the dialog.
            setCanceledOnTouchOutside(true);
            View closeBtn = findViewById(R.id.search_write_comment_close);
            final StateTextView switchBtn = (StateTextView) findViewById(R.id.search_write_comment_submit);
            this.commentInput = (EditText) findViewById(R.id.search_write_comment_input);
            final TextView commenLimit = (TextView) findViewById(R.id.search_write_comment_limit);
            closeBtn.setOnClickListener(new FunctionClickListener(this, 6));
            switchBtn.setOnClickListener(new ItemClickListener(this, 5));
            EditText editText = this.commentInput;
            if (editText != null) {
                editText.setFocusable(true);
            }
            EditText editText2 = this.commentInput;
            if (editText2 != null) {
                editText2.setFocusableInTouchMode(true);
            }
            EditText editText3 = this.commentInput;
            if (editText3 != null) {
                editText3.requestFocus();
            }
            EditText editText4 = this.commentInput;
            if (editText4 != null) {
                // The watcher runs only on a change, so until the first edit the counter and
                // submit state come from the layout.
                editText4.addTextChangedListener(new CommentLengthWatcher(switchBtn, commenLimit, this));
            }
        }
    }

    @Override // android.app.Dialog
    public final void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24798, new Class[0], Void.TYPE).isSupported) {
            // Dialog.show creates the dialog on its first call, so onCreate has set commentInput
            // before the focus request below.
            super.show();
            EditText editText = this.commentInput;
            if (editText != null) {
                editText.requestFocus();
            }
            EditText editText2 = this.commentInput;
            if (editText2 != null) {
                // Posted to the input's queue so it runs after the current pass, once the window
                // is showing.
                editText2.post(new PhotographActionRunnable(this, 1));
            }
        }
    }
}
