/*
 * A Dialog showing a text message above a NumberProgressBar; showHorizontal builds one with the
 * shared dialog theme and shows it. The views exist only after onCreate inflates the layout, so
 * the message is kept in a field and applied there, while setMax and setProgress calls made
 * earlier are dropped. setMessage works before or after onCreate: it stores the text and updates
 * the view once that view exists.
 */
package com.dradenor.parent.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.R;
import com.dradenor.parent.widget.NumberProgressBar;

public class DownloadProgressDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String message;
    public TextView messageView;
    public NumberProgressBar progressBar;

    public DownloadProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Shows a download progress dialog with the message; a failure to show leaves it unshown. */
    public static DownloadProgressDialog showHorizontal(Context context, String message, boolean cancelable,
            boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        DownloadProgressDialog dialog = new DownloadProgressDialog(context, R.style.common_dialog_theme);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // This only stores the text here, because show() runs onCreate, which applies the stored
        // text to the view.
        dialog.setProgressText(message);
        try {
            // show can throw, for example when the context's window is gone. The dialog is
            // returned either way, so callers must not assume it is on screen.
            dialog.show();
        } catch (Exception e) {
        }
        return dialog;
    }

    public final void setProgressText(String text) {
        setMessage(text);
    }

    /** The progress at which the bar is full; a call before the view exists is dropped. */
    public final void setMax(int max) {
        if (this.progressBar != null) {
            this.progressBar.setMax(max);
        }
    }

    public final void setMaxProgress(int max) {
        setMax(max);
    }

    /**
     * Like setMax, a call before onCreate has no effect and is not replayed later.
     */
    public final void setProgress(int progress) {
        if (this.progressBar != null) {
            this.progressBar.setProgress(progress);
        }
    }

    /**
     * An empty or null message hides the message view instead of leaving a blank line.
     */
    public final void setMessage(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 30405, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.message = message;
            if (this.messageView != null) {
                if (TextUtils.isEmpty(this.message)) {
                    this.messageView.setVisibility(View.GONE);
                } else {
                    this.messageView.setVisibility(View.VISIBLE);
                    this.messageView.setText(this.message);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30404, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Inflated with a null parent, so the root's layout parameters from the layout file
            // are not applied.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_download_progress_dialog, (ViewGroup) null);
            this.messageView = (TextView) view.findViewById(R.id.message_text);
            this.progressBar = (NumberProgressBar) view.findViewById(R.id.progress_bar);
            // Replays the message stored before creation onto the newly found view.
            setMessage(this.message);
            setContentView(view);
            super.onCreate(savedInstanceState);
        }
    }
}
