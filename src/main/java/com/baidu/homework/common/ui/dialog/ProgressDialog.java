/*
 * Loading dialog built on the project's AlertDialog. In onCreate its content is inflated from
 * ui_dialog_progress and handed to the base class before the base onCreate runs. onStart and
 * onStop only forward to the base class. Each lifecycle method first offers the call to the patch
 * proxy and skips its own body when the proxy handles it.
 */
package com.baidu.homework.common.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 加载Dialog
 *
 */
public class ProgressDialog extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 构造方法
     *
     */
    protected ProgressDialog(Context context) {
        // Passes the context and a zero theme to the base dialog; the context is read later
        // through getContext().
        super(context, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // If the patch proxy handles the call, nothing is inflated and the base onCreate does not
        // run either.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1156, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated with a null parent, so the root's layout parameters from the XML
        // are not applied at this point.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.ui_dialog_progress, null);
        // Both lookups need the inflated layout to contain progress_image_view and progress_tips;
        // the casts fail if those ids name other view types.
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progress_image_view);
        TextView tipsView = (TextView) v.findViewById(R.id.progress_tips);
        // The view is attached before the base dialog's onCreate reads it.
        super.setView(v);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public final void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

}
