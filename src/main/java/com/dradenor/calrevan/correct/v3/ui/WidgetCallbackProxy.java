/*
 * Packs several unrelated lazy callbacks into one Function0. The id chosen at construction picks a
 * branch in invoke, and target is cast to whatever type that branch expects. Ids 0 to 7 either
 * perform a side effect and return Unit, or build and return a value such as a content resolver, a
 * boolean flag or a game package downloader. Any other id returns an error message built from
 * target. Branches guarded by the Robust proxy return the patch's result whenever a patch handles
 * the call.
 */
package com.dradenor.calrevan.correct.v3.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;

import adrender.VideoAdRender;
import com.alrato.csj.CsjHalfSplashAdapter;
import com.homework.fastad.model.AdPos;
import com.homework.fastad.splash.SplashAdCallback;
import com.homework.fastad.util.ActivityUtils;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.base.BaseLibActivity;
import com.dradenor.parent.activity.game.GameBaseActivity;
import com.dradenor.parent.activity.passport.pad.PadContentResolver;
import com.dradenor.parent.activity.photograph.PhotographNewFragment;
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel;
import com.dradenor.parent.activity.search.widget.HomeworkResultPage;
import com.dradenor.parent.explain.view.GamePackageDownloader;
import app.interstitial.InterstitialAdHolder;
import splashview.HalfSplashView;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Shared Function0 implementation; {@link #id} selects which callback body runs on {@link #target}.
 */
public final class WidgetCallbackProxy implements Function0<Object> {
    public final int id;
    public final Object target;

    /**
     * Argument order is target, then id. A mismatched pair fails with ClassCastException inside
     * invoke, not here.
     */
    public WidgetCallbackProxy(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int id = this.id;
        Object target = this.target;
        // Only case 4 assigns this flag. It starts false, so a missing config yields false.
        boolean disableAutoPlay = false;
        switch (id) {
            case 0: {
                // When patched, the patch's value is returned in place of finishing the activity.
                BaseLibActivity activity = (V3CorrectLoadingActivity) target;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null,
                        V3CorrectLoadingActivity.changeQuickRedirect, true, 14387,
                        new Class[]{V3CorrectLoadingActivity.class}, Unit.class);
                Unit unit;
                if (result.isSupported) {
                    unit = (Unit) result.result;
                } else {
                    activity.finish();
                    unit = Unit.INSTANCE;
                }
                return unit;
            }
            case 1: {
                PadContentResolver helper = (PadContentResolver) target;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{helper}, null,
                        PadContentResolver.changeQuickRedirect, true, 21290,
                        new Class[]{PadContentResolver.class}, ContentResolver.class);
                // Without a patch, the resolver comes from the helper's context.
                return result.isSupported ? (ContentResolver) result.result : helper.context.getContentResolver();
            }
            case 2: {
                PhotographNewFragment fragment = (PhotographNewFragment) target;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null,
                        PhotographNewFragment.changeQuickRedirect, true, 21592,
                        new Class[]{PhotographNewFragment.class}, Unit.class);
                Unit unit;
                if (result.isSupported) {
                    unit = (Unit) result.result;
                } else {
                    // Resets the photograph view model (its initial load) rather than touching the
                    // fragment's views directly.
                    fragment.getViewModel().handleEvent(PhotographViewModel.PhotographEvent.InitEvent.INSTANCE);
                    unit = Unit.INSTANCE;
                }
                return unit;
            }
            case 3:
                // No patch check here: whatever createHelper returns is passed back as is.
                return HomeworkResultPage.createHelper((HomeworkResultPage) target);
            case 4: {
                VideoAdRender render = (VideoAdRender) target;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{render}, null, VideoAdRender.changeQuickRedirect, true,
                        3373, new Class[]{VideoAdRender.class}, boolean.class);
                if (result.isSupported) {
                    disableAutoPlay = (Boolean) result.result;
                } else {
                    AdPos.AdPosBaseConfig config = render.adPos.config;
                    if (config != null) {
                        // && binds tighter than ||, so the network check applies only to mode 2.
                        // For example, mode 2 with type "wifi" gives false, because of the
                        // case-insensitive compare, while any other mode gives false.
                        int videoPlaybackMode = config.videoPlaybackMode;
                        // mode 1 always, mode 2 only when not on Wi-Fi
                        if (videoPlaybackMode == 1 || videoPlaybackMode == 2 && !"WIFI".equalsIgnoreCase(ActivityUtils.getNetworkType())) {
                            disableAutoPlay = true;
                        }
                    }
                }
                return disableAutoPlay;
            }
            case 5: {
                InterstitialAdHolder holder = (InterstitialAdHolder) target;
                Activity activity = holder.activity;
                // Dismissal is tried only while the host activity is neither finishing nor
                // destroyed and the dialog is showing. Clearing dialog and adView afterwards
                // leaves the holder without an open dialog.
                if (activity != null && !activity.isFinishing()) {
                    Activity currentActivity = holder.activity;
                    if (currentActivity == null || !currentActivity.isDestroyed()) {
                        Dialog dialog = holder.dialog;
                        if (dialog != null && dialog.isShowing()) {
                            Dialog currentDialog = holder.dialog;
                            if (currentDialog != null) {
                                currentDialog.dismiss();
                            }
                            holder.dialog = null;
                            holder.adView = null;
                        }
                    }
                }
                // The listener notification and release run whether or not a dialog was dismissed,
                // so this branch always ends by releasing the holder.
                var listener = holder.listener;
                if (listener != null) {
                    listener.this$0.onDialogClosed();
                }
                holder.release();
                return Unit.INSTANCE;
            }
            case 6: {
                GameBaseActivity activity = (GameBaseActivity) target;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null,
                        GameBaseActivity.changeQuickRedirect, true, 20340, new Class[]{GameBaseActivity.class},
                        GamePackageDownloader.class);
                GamePackageDownloader downloader;
                if (result.isSupported) {
                    downloader = (GamePackageDownloader) result.result;
                } else {
                    // Without a patch, each invoke creates a new downloader bound to the activity.
                    downloader = new GamePackageDownloader();
                    downloader.activity = activity;
                }
                return downloader;
            }
            case 7: {
                // The cast assumes target is a HalfSplashView; the listener may be absent.
                var listener = ((HalfSplashView) target).listener;
                if (listener != null) {
                    // The close is forwarded as the dismissal of the adapter's code position; nothing
                    // happens if no listener or callback is attached.
                    CsjHalfSplashAdapter adapter = listener.this$0;
                    SplashAdCallback callback = adapter.getSplashCallback();
                    if (callback != null) {
                        callback.onAdDismissed(adapter.codePos);
                    }
                }
                return Unit.INSTANCE;
            }
            default:
                // Here target must be a Throwable or null. Concatenation uses its toString, and a
                // null target appends "null".
                return "attach widget callback proxy failed: " + (Throwable) target;
        }
    }
}
