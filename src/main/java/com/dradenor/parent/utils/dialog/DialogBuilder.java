/*
 * Fills an inflated dialog view with a title, message body, tip line, icon button, background and
 * up to two text buttons, each found by id on the passed view and hidden when its text or resource
 * is empty. A button tap goes through performClose, which calls closeListener, before the caller's
 * ButtonClickListener runs, so the dialog closes first and then the caller learns which button was
 * hit. closeListener must be set before taps arrive for them to close anything. Most methods first
 * offer the call to PatchProxy and skip their body when it reports the call as handled.
 */
package com.dradenor.parent.utils.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;

import app.dialog.ToastUtil;

/**
 * 自定义弹窗样式
 */
public final class DialogBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Click target that closes the dialog. The button listeners reach it through performClose, and
     * an icon without its own listener uses it directly. When it is null, button taps only reach
     * the caller's callback.
     */
    public DialogBuilderCallback closeListener;

    /**
     * Static so the button listener classes can call it with their DialogBuilder. It passes the
     * tapped view on to closeListener.
     */
    public static void performClose(DialogBuilder dialog, View view) {
        if (!PatchProxy.proxy(new Object[]{view}, dialog, changeQuickRedirect, false, 30410, new Class[]{View.class}, Void.TYPE).isSupported && dialog.closeListener != null) {
            dialog.closeListener.onClick(view);
        }
    }

    /**
     * With resId 0 the icon is hidden and no listener is set. Otherwise the icon shows the
     * drawable, and a tap runs listener, or closeListener when listener is null.
     */
    public final void setIconButton(final View view, @DrawableRes final int resId, final View.OnClickListener listener) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(resId), listener}, this, changeQuickRedirect, false, 30416, new Class[]{View.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            ImageView iconButton = (ImageView) view.findViewById(R.id.iconImageView);
            if (resId != 0) {
                iconButton.setVisibility(View.VISIBLE);
                iconButton.setImageResource(resId);
                if (listener != null) {
                    iconButton.setOnClickListener(listener);
                    return;
                } else {
                    iconButton.setOnClickListener(this.closeListener);
                    return;
                }
            }
            iconButton.setVisibility(View.GONE);
        }
    }

    /** The dialog's view takes the drawable as its background; a listener, where given, gets taps on it. */
    public final void setBackground(final View view, @DrawableRes final int resId, final View.OnClickListener listener) {
        view.setBackgroundResource(resId);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * An empty or null text hides that button. Otherwise the button shows the text, and a tap
     * closes the dialog and then calls OnLeftButtonClick or OnRightButtonClick on listener.
     * Example: leftText "" with rightText "OK" leaves a single visible right button.
     */
    public final void setupButtons(final View view, final String leftText, final String rightText, final ToastUtil.ButtonClickListener listener) {
        // 左右按钮、游戏按钮
        Object[] proxyArgs = {view, leftText, rightText, null, listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(proxyArgs, this, redirect, false, 30413, new Class[]{View.class, String.class, String.class, String.class, ToastUtil.ButtonClickListener.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return;
        }
        TextView leftButton = (TextView) view.findViewById(R.id.leftTextView);
        TextView rightButton = (TextView) view.findViewById(R.id.rightTextView);
        TextView gameButton = (TextView) view.findViewById(R.id.gameTextView);
        if (TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            leftButton.setOnClickListener(new LeftButtonClickListener(this, listener));
        }
        if (TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
            rightButton.setOnClickListener(new RightButtonClickListener(this, listener));
        }
        // The third button is never given a text, so it always stays hidden.
        if (TextUtils.isEmpty(null)) {
            gameButton.setVisibility(View.GONE);
            return;
        }
        gameButton.setVisibility(View.VISIBLE);
        gameButton.setText(rightText);
        gameButton.setOnClickListener(new ThirdButtonClickListener(this, listener));
    }

    /**
     * The tip row may be absent from the layout, in which case nothing happens. An empty tip hides
     * the row, and any other text is shown in bottom_tips_text.
     */
    public final void setTipText(final View view, final String tipText) {
        Object[] proxyArgs = {view, tipText};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(proxyArgs, this, redirect, false, 30411, new Class[]{View.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return;
        }
        View tipView = view.findViewById(R.id.tip_layout);
        if (tipView != null) {
            if (TextUtils.isEmpty(tipText)) {
                tipView.setVisibility(View.GONE);
                return;
            }
            ((TextView) tipView.findViewById(R.id.bottom_tips_text)).setText(tipText);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the title in the dialog's title view; an empty title hides it. */
    public final void bindTitle(final View view, final String title) {
        TextView titleView = (TextView) view.findViewById(R.id.titleTextView);
        // A layout without a title view is left unchanged.
        if (titleView == null) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置文本内容
     *
     * @param view        the inflated view.
     * @param messageText the message; when empty the message body is hidden.
     */
    public final void setMessageText(final View view, final CharSequence messageText) {
        // scroll_view and bodyLayout are used without null checks, so the layout must contain
        // both. messageTextView may be missing, in which case nothing else changes.
        Object[] proxyArgs = {view, messageText};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(proxyArgs, this, redirect, false, 30412, new Class[]{View.class, CharSequence.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return;
        }
        final ViewGroup bodyLayout = view.findViewById(R.id.bodyLayout);
        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        scrollView.setFocusable(false);
        final TextView textView = (TextView) view.findViewById(R.id.messageTextView);
        final boolean isEmpty = TextUtils.isEmpty(messageText);
        if (textView != null) {
            // For an empty message the text view is detached from the scroll view and the whole
            // body is hidden. A later call on the same view then finds no text view and does
            // nothing, so the message should be set once per view.
            if (isEmpty) {
                textView.setVisibility(View.GONE);
                scrollView.removeView(textView);
                bodyLayout.setVisibility(View.GONE);
            } else {
                textView.setText(messageText);
            }
        }
    }
}
