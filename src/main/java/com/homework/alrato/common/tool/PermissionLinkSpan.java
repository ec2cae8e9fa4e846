/*
 * Clickable text span for the permission link of a PrivacyInfoBinder. A click is delegated to the
 * binder's onPermissionClick listener when set, and otherwise ApiAgreementActivity is started with
 * the app info's permissionUrl. The span's only drawing change is removing the underline.
 */
package com.homework.alrato.common.tool;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.homework.alrato.common.web.ApiAgreementActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PermissionLinkSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Listener, URL and info view are all looked up on this binder when clicked, so values
     * assigned to it after this span is built are the ones used.
     */
    public final PrivacyInfoBinder holder;

    public PermissionLinkSpan(PrivacyInfoBinder privacyInfoBinder) {
        this.holder = privacyInfoBinder;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View widget) {
        Object[] objArr = {widget};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, redirect, false, 3173, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When a listener exists it is the whole click action, and the permission URL is ignored.
        PrivacyInfoBinder.ClickListener clickListener = this.holder.onPermissionClick;
        if (clickListener != null) {
            clickListener.onClick();
            return;
        }
        // A null or empty permission URL with no listener makes the click a no-op.
        if (!TextUtils.isEmpty(this.holder.appInfo.permissionUrl)) {
            ApiAgreementActivity.Companion companion = ApiAgreementActivity.Companion;
            Context context = this.holder.infoView.getContext();
            companion.start(context, this.holder.appInfo.permissionUrl);
        }
    }

    /**
     * Because super is not called, the paint's colour stays as the surrounding text had it, and
     * the underline is switched off.
     */
    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(@NonNull TextPaint ds) {
        Object[] objArr = {ds};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.proxy(objArr, this, redirect, false, 3174, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            ds.setUnderlineText(false);
        }
    }
}
