/*
 * Clickable text span for the privacy-policy link of a PrivacyInfoBinder. A click goes to the
 * binder's onPrivacyClick listener if set, and otherwise opens ApiAgreementActivity on the app
 * info's privacyUrl. When drawn, the span only clears the underline.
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

public final class PrivacyLinkSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fields are read from this binder on every click, so later changes to its listener or app
     * info are picked up without rebuilding the span.
     */
    public final PrivacyInfoBinder holder;

    public PrivacyLinkSpan(PrivacyInfoBinder privacyInfoBinder) {
        this.holder = privacyInfoBinder;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View widget) {
        Object[] objArr = {widget};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, redirect, false, 3171, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-null listener fully handles the click, and the privacy URL is then never opened.
        PrivacyInfoBinder.ClickListener clickListener = this.holder.onPrivacyClick;
        if (clickListener != null) {
            clickListener.onClick();
            return;
        }
        // A null or empty privacy URL without a listener leaves the click with no effect.
        if (!TextUtils.isEmpty(this.holder.appInfo.privacyUrl)) {
            ApiAgreementActivity.Companion companion = ApiAgreementActivity.Companion;
            Context context = this.holder.infoView.getContext();
            companion.start(context, this.holder.appInfo.privacyUrl);
        }
    }

    /**
     * Skipping the super call leaves the text colour unchanged rather than applying the link
     * colour, and only the underline is turned off.
     */
    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(@NonNull TextPaint ds) {
        Object[] objArr = {ds};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.proxy(objArr, this, redirect, false, 3172, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            ds.setUnderlineText(false);
        }
    }
}
