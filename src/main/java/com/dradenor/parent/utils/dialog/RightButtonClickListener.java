/*
 * Click listener that DialogBuilder.setupButtons creates for the right button. A tap first closes
 * the dialog through performClose and then calls OnRightButtonClick on the caller's listener when
 * one was given. The builder itself is kept, so its closeListener is read at tap time rather than
 * at setup.
 */
package com.dradenor.parent.utils.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.dialog.ToastUtil;

/**
 * For the right button click.
 * 弹窗右按钮点击事件
 *
 * @see View.OnClickListener
 */
public final class RightButtonClickListener
        implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DialogBuilder dialog;
    public final ToastUtil.ButtonClickListener listener;

    public RightButtonClickListener(
            final DialogBuilder dialog
            , final ToastUtil.ButtonClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(final View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30418, new Class[]{View.class}, Void.TYPE).isSupported) {
            DialogBuilder.performClose(dialog, view);
            if (listener != null) {
                listener.OnRightButtonClick();
            }
        }
    }
}
