package com.dradenor.parent.utils.dialog;

import android.app.Dialog;
import android.content.Context;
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

    /**
     * Keeps the message even before the view exists, so a message set before onCreate is applied
     * once the layout is inflated. An empty or null message hides the text view (8 is GONE).
     */
    public final void setMessage(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 30405, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.message = message;
            if (this.messageView != null) {
                if (TextUtils.isEmpty(this.message)) {
                    this.messageView.setVisibility(8);
                } else {
                    this.messageView.setVisibility(0);
                    this.messageView.setText(this.message);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30404, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_download_progress_dialog, (ViewGroup) null);
            this.messageView = (TextView) view.findViewById(R.id.message_text);
            this.progressBar = (NumberProgressBar) view.findViewById(R.id.progress_bar);
            // The stored message is applied again here because a call made before onCreate only
            // saved the string.
            setMessage(this.message);
            setContentView(view);
            super.onCreate(savedInstanceState);
        }
    }
}
