/*
 * Touch listener tied to a DialogManager. On any touch it dismisses the manager's dialog and then
 * passes that dialog to the DismissOnCancelListener, so the caller learns that the dialog went
 * away by touch.
 */
package com.dradenor.parent.utils.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.camera.DismissOnCancelListener;

/**
 * Dismisses the dialog on touch and reports the cancel.
 *
 * @see View.OnTouchListener
 */
public final class DismissTouchListener
        implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DialogManager controller;
    public final DismissOnCancelListener cancelCallback;

    public DismissTouchListener(
            final DialogManager controller
            , final DismissOnCancelListener cancelCallback) {
        this.controller = controller;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        final Object[] proxyArgs = {view, event};
        final ChangeQuickRedirect redirect = changeQuickRedirect;
        final PatchProxyResult proxy = PatchProxy.proxy(proxyArgs, this, redirect, false, 30447, new Class[]{View.class
                , MotionEvent.class}, Boolean.TYPE);
        // When a patch handles the call, it supplies the returned boolean itself.
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The dialog is read only after dismissDialog returns, so the callback gets whatever
        // controller.dialog holds at that point. Returning false leaves the touch unconsumed, so
        // the touched view still handles it as usual.
        controller.dismissDialog();
        cancelCallback.onCancel(controller.dialog);
        return false;
    }
}
