/*
 * Shows a dialog whose only content is one line of text, built on the platform AlertDialog with a
 * fixed waiting layout and style, and never cancelable. The static show method creates and shows
 * the dialog and only then sets its message, because show triggers onCreate, which installs the
 * layout that setMessage writes into. dismiss and the window attach and detach hooks only add a
 * PatchProxy check in front of the platform behaviour.
 */
package com.baidu.homework.common.ui.dialog.core;

import com.dradenor.parent.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WaitingDialog extends android.app.AlertDialog implements DialogInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WaitingDialog(Context context, int i) {
        super(context, i);
    }

    /**
     * Three PatchProxy checks with different argument lists are tried in turn, and any one of them
     * may supply the dialog. Otherwise a Throwable from building or showing is printed and
     * swallowed, so the caller gets null or a partly set-up dialog.
     */
    public static WaitingDialog show(Activity context, CharSequence message) {
        WaitingDialog waitingDialog = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, null, message}, null, changeQuickRedirect, true, 1269, new Class[]{Context.class, CharSequence.class, CharSequence.class}, WaitingDialog.class);
        if (proxy.isSupported) {
            return (WaitingDialog) proxy.result;
        }
        PatchProxyResult cancelProxy = PatchProxy.proxy(new Object[]{context, null, message, null}, null, changeQuickRedirect, true, 1268, new Class[]{Context.class, CharSequence.class, CharSequence.class, DialogInterface.OnCancelListener.class}, WaitingDialog.class);
        if (cancelProxy.isSupported) {
            return (WaitingDialog) cancelProxy.result;
        }
        PatchProxyResult fullProxy = PatchProxy.proxy(new Object[]{context, null, message, null, null, null, null, null}, null, changeQuickRedirect, true, 1273, new Class[]{Context.class, CharSequence.class, CharSequence.class, DialogInterface.OnCancelListener.class, CharSequence.class, CharSequence.class, CharSequence.class, DialogInterface.OnClickListener.class}, WaitingDialog.class);
        if (fullProxy.isSupported) {
            return (WaitingDialog) fullProxy.result;
        }
        try {
            waitingDialog = new WaitingDialog(context, R.style.universal_common_dialog_waiting);
            // show has to come first: it runs onCreate, which sets the layout that setMessage
            // needs.
            waitingDialog.show();
            // No title and no cancel listener are set; with setCancelable(false) from onCreate,
            // neither back nor an outside touch cancels the dialog.
            waitingDialog.setTitle(null);
            // A null or empty message leaves the text that onCreate set, which is null.
            waitingDialog.setMessage(message);
            waitingDialog.setOnCancelListener(null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return waitingDialog;
    }

    @Override
    public final void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
    }

    @Override
    public final void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1265, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs on the first show, so setCancelable(false) here overrides any earlier setCancelable
        // call on this instance.
        setContentView(R.layout.universal_common_dialog_waiting_layout);
        setCancelable(false);
        TextView textView = (TextView) findViewById(R.id.waiting_dialog_text);
        if (textView != null) {
            // The text starts empty, and only setMessage fills it later.
            textView.setText(null);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void setMessage(CharSequence charSequence) {
        // Returns early for null or empty text, keeping what the view shows. Otherwise the view is
        // looked up without a null check, so this needs onCreate to have installed the layout
        // first.
        if (PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 1267, new Class[]{CharSequence.class}, Void.TYPE).isSupported || TextUtils.isEmpty(charSequence)) {
            return;
        }
        ((TextView) findViewById(R.id.waiting_dialog_text)).setText(charSequence);
    }
}
