/*
 * Clickable text span for the function-description link of a PrivacyInfoBinder. A click goes to
 * the binder's onFunctionClick listener if one is set, and otherwise opens ApiAgreementActivity
 * with the app info's funcDescUrl. Drawing only turns the underline off.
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

public final class FuncDescLinkSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The span reads this binder at click time, not at construction, so a listener or URL set on
     * it after the span exists still takes effect.
     */
    public final PrivacyInfoBinder holder;

    public FuncDescLinkSpan(PrivacyInfoBinder privacyInfoBinder) {
        this.holder = privacyInfoBinder;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View widget) {
        Object[] objArr = {widget};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, redirect, false, 3175, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A registered listener replaces the default action entirely, so the URL is not opened
        // when one is present.
        PrivacyInfoBinder.ClickListener clickListener = this.holder.onFunctionClick;
        if (clickListener != null) {
            clickListener.onClick();
            return;
        }
        // With no listener and a null or empty URL, the click does nothing.
        if (!TextUtils.isEmpty(this.holder.appInfo.funcDescUrl)) {
            ApiAgreementActivity.Companion companion = ApiAgreementActivity.Companion;
            Context context = this.holder.infoView.getContext();
            companion.start(context, this.holder.appInfo.funcDescUrl);
        }
    }

    /**
     * The superclass is not called, so the text keeps its current paint colour instead of taking
     * the link colour, and only the underline is removed.
     */
    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(@NonNull TextPaint ds) {
        Object[] objArr = {ds};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.proxy(objArr, this, redirect, false, 3176, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            ds.setUnderlineText(false);
        }
    }
}
