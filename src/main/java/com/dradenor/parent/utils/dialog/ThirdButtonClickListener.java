/*
 * Click listener for the third dialog button. A tap first closes the dialog through the builder's
 * performClose, reading closeListener at tap time. It then calls OnRightButtonClick on the
 * caller's listener when one was given, the same callback the right button uses, so the two
 * buttons report alike.
 */
package com.dradenor.parent.utils.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.dialog.ToastUtil;

/**
 * For the Third button click.
 * 弹窗第三按钮点击事件
 *
 * @see View.OnClickListener
 */
public final class ThirdButtonClickListener
        implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DialogBuilder dialog;
    public final ToastUtil.ButtonClickListener listener;

    public ThirdButtonClickListener(
            final DialogBuilder dialog
            , final ToastUtil.ButtonClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(final View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30419, new Class[]{View.class}, Void.TYPE).isSupported) {
            DialogBuilder.performClose(dialog, view);
            if (listener != null) {
                listener.OnRightButtonClick();
            }
        }
    }
}
