/*
 * A no-op AdContext: every callback ignores its argument and does nothing. AdReportHelper attaches
 * it to ad copies made for reporting, so events raised on those copies have no effect. Only
 * onAdLoaded first offers the call to PatchProxy, and when that is not handled it still returns
 * without doing anything.
 */
package com.homework.alrato.flow.tool;

import android.view.View;

import ad.flow.AdContext;

import auction.AdFreeType;

import com.homework.alrato.flow.AlraToExtraInfo;
import com.homework.fastad.util.AdError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 空广告回调，所有回调均不做处理
 */
public final class EmptyAdListener implements AdContext {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onAdFree(AdFreeType error) {
    }

    @Override
    public final void onAdClose() {
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdShow() {
    }

    @Override
    public final void onAdRenderSuccess(View view) {
    }

    @Override
    public final void onAdHide() {
    }

    @Override
    public final void onAdRenderFailed(AdError adError) {
    }

    @Override
    public final void onAdLoadFailed(AdError adError) {
    }

    @Override
    public final void onAdLoaded(AlraToExtraInfo adExtraInfo) {
        if (PatchProxy.proxy(new Object[]{adExtraInfo}, this, changeQuickRedirect, false, 3627,
                new Class[]{AlraToExtraInfo.class}, void.class).isSupported) {
            return;
        }
    }
}
