/*
 * Packs several unrelated no-argument actions into one Kotlin Function0, chosen by the type given
 * at construction: 0 sends a VIP info event to the photograph view model, 1 sets a cover view's
 * background, 2 skips a half splash ad, 3 closes a reward ad activity, and any other value clears
 * an ad image and hides its cover. target must be an instance of the class each case casts it to,
 * or invoke throws ClassCastException.
 */
package com.dradenor.parent.activity.photograph;

import android.view.View;

import com.alrato.api.reward.RewardAd2Activity;
import com.homework.fastad.splash.SplashAdCallback;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel;

import app.adcontainer.SplashAdBase;
import splashholder.SplashHolder;
import app.reward2.AdContext;
import ad.splash2.BaiduHalfSplashView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiCaseAction implements Function0 {
    public final int type;
    public final Object target;

    public MultiCaseAction(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                PhotographNewFragment fragment = (PhotographNewFragment) target;
                // Robust hot-patch redirect
                PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null,
                        PhotographNewFragment.changeQuickRedirect, true, 21589,
                        new Class[]{PhotographNewFragment.class}, Unit.class);
                // A Robust patch's result replaces the event entirely; otherwise the singleton
                // VipInfoEvent is handed to handleEvent.
                Unit unit;
                if (result.isSupported) {
                    unit = (Unit) result.result;
                } else {
                    fragment.getViewModel().handleEvent(PhotographViewModel.PhotographEvent.VipInfoEvent.INSTANCE);
                    unit = Unit.INSTANCE;
                }
                return unit;
            }
            case 1: {
                View backgroundView = ((BaiduHalfSplashView) target).coverView;
                // A missing cover view is skipped; the background comes from a fixed drawable
                // resource id.
                if (backgroundView != null) {
                    backgroundView.setBackgroundResource(2131232757);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // The CSJ half splash's skip click: its holder (SplashHolder) keeps the countdown
                // as timeoutRunnable on handlerView and reaches the adapter through adapterRef.
                SplashHolder splashView = (SplashHolder) target;
                // Removing the pending timeout first keeps the countdown from firing after the
                // skip has already been handled.
                Runnable skipRunnable = splashView.getTimeoutRunnable();
                if (skipRunnable != null) {
                    splashView.getHandlerView().removeCallbacks(skipRunnable);
                }
                if (splashView.adapterRef != null) {
                    SplashAdBase adapter = splashView.adapterRef.adapter;
                    SplashAdCallback callback = adapter.getSplashCallback();
                    // With no callback the skip only cancels the countdown.
                    if (callback != null) {
                        // a skip is a dismissal to the splash callback
                        callback.onAdDismissed(adapter.codePos);
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                RewardAd2Activity activity = (RewardAd2Activity) target;
                activity.onAdClose(false);
                activity.finish();
                return Unit.INSTANCE;
            }
            default: {
                AdContext adContext = (AdContext) target;
                // Resource 0 leaves the image view with no drawable, and GONE also takes the cover
                // out of layout.
                adContext.imageView.setImageResource(0);
                adContext.coverView.setVisibility(View.GONE);
                return Unit.INSTANCE;
            }
        }
    }
}
