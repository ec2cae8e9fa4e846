/*
 * Runs one of ten actions as a Function0, chosen by an int code, on a target object passed in
 * untyped and cast to the class that case expects. Codes 0 to 8 each cast to a fixed class, and
 * any other code treats the target as a BottomBarHolder, so a target of the wrong class fails with
 * ClassCastException. Cases 0, 1 and 2 first offer the call to PatchProxy and return its result
 * when it is handled. Results differ by case: Unit, a new BubbleState, an activity or null, a
 * Boolean, or whatever the reflective or helper call returns.
 */
package com.homework.alrato.flow.tool;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import adlog.AdErrorLogger;

import ad.splash.AdShowCallback;

import app.ad.view.AdRequestHolder;

import bottombar.BottomBarHolder;

import handwriting.share.BubbleState;

import com.alrato.api.reward.RewardAd1Activity;
import com.alrato.api.reward.RewardAdBaseActivity;
import com.alrato.csj.half.reward.CsjRewardActivity;
import com.homework.fastad.util.AdCountdown;
import com.homework.handwriting.HandwritingSearchActivity;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.search.fuse.HomeworkPaperActivity;
import com.dradenor.parent.activity.search.fuse.HomeworkPaperAdapter;
import com.dradenor.parent.activity.cyladex.dialog.SynReadyPracticeDialog;
import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.sdk.player.ui.action.ZybShowVideoRightPanelAction;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * 按 actionType 分发到对应目标对象的回调
 */
public final class DispatchFunction implements Function0 {
    /**
     * Picks the branch in invoke and must match the runtime class of target; for example, 5 needs
     * a CsjRewardActivity and 7 an AdRequestHolder.
     */
    public final int actionType;
    public final Object target;

    public DispatchFunction(Object obj, int type) {
        this.actionType = type;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int type = this.actionType;
        Object obj = this.target;
        switch (type) {
            case 0: {
                // Forwards to the wrapped callback; FlowExpressAdRenderer builds code 0 around its
                // close callback.
                AdShowCallback listener = (AdShowCallback) obj;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, null,
                        FlowExpressAdRenderer.changeQuickRedirect, true, 3644, new Class[]{Function0.class},
                        Unit.class);
                if (proxy.isSupported) {
                    return (Unit) proxy.result;
                }
                listener.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                HandwritingSearchActivity activity = (HandwritingSearchActivity) obj;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null,
                        HandwritingSearchActivity.changeQuickRedirect, true, 4742,
                        new Class[]{HandwritingSearchActivity.class}, BubbleState.class);
                if (proxy.isSupported) {
                    return (BubbleState) proxy.result;
                }
                // A new BubbleState is created on every call, so callers that want one shared
                // state must cache the result.
                return new BubbleState(activity);
            }
            case 2: {
                HomeworkPaperActivity paperActivity = (HomeworkPaperActivity) obj;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paperActivity}, null,
                        HomeworkPaperActivity.changeQuickRedirect, true, 24293,
                        new Class[]{HomeworkPaperActivity.class}, Unit.class);
                if (proxy.isSupported) {
                    return (Unit) proxy.result;
                }
                // Throttles to at most one pass per 2000 ms of elapsed realtime, which does not
                // jump with wall-clock changes. With timestamp 10000, a call at 11500 (gap 1500)
                // does nothing, while one at 12100 (gap 2100) passes and moves timestamp to 12100.
                if (SystemClock.elapsedRealtime() - paperActivity.timestamp >= 2000) {
                    paperActivity.timestamp = SystemClock.elapsedRealtime();
                    HomeworkPaperAdapter homeworkPaperAdapter = paperActivity.adapter;
                    // The window is used up even when no toast appears; a null adapter counts as
                    // zero items, so a toast needs more than one item.
                    if ((homeworkPaperAdapter == null ? 0 : homeworkPaperAdapter.getCount()) > 1) {
                        ToastUtils.showToast(paperActivity.getResources().getString(2131821053));
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Activity activity = ((SynReadyPracticeDialog) obj).activity;
                // Only an activity that is a LifecycleOwner is returned; any other activity, or
                // null, gives null because instanceof is false for null.
                if (activity instanceof LifecycleOwner) {
                    return activity;
                }
                return null;
            }
            case 4:
                return ZybShowVideoRightPanelAction.resolveViewModel((ZybShowVideoRightPanelAction) obj);
            case 5: {
                AdCountdown adCountdown = ((CsjRewardActivity) obj).countdown;
                // Stopping is skipped when no countdown exists, and the call returns Unit either
                // way.
                if (adCountdown != null) {
                    adCountdown.stop();
                }
                return Unit.INSTANCE;
            }
            case 6:
                // The helper's lazy open-helper step; the served library keeps it private
                // (lazyDelegate$lambda$0), so it is reached by its name.
                try {
                    // The target must be a FrameworkSQLiteOpenHelper, passed as the sole argument
                    // of a static method. Any reflective failure, including an exception thrown
                    // inside the method, is rethrown wrapped in IllegalStateException.
                    java.lang.reflect.Method lambda = FrameworkSQLiteOpenHelper.class.getDeclaredMethod("lazyDelegate$lambda$0", FrameworkSQLiteOpenHelper.class);
                    lambda.setAccessible(true);
                    return lambda.invoke(null, obj);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            case 7: {
                AdErrorLogger adErrorLogger = ((AdRequestHolder) obj).errorLogger;
                // The error report fires only when the holder has a logger.
                if (adErrorLogger != null) {
                    adErrorLogger.report();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                // The cast is to RewardAd1Activity, so other RewardAdBaseActivity subclasses fail
                // here. The result is true only when a dialog exists and is currently showing.
                RewardAdBaseActivity rewardActivity = (RewardAd1Activity) obj;
                Dialog dialog = rewardActivity.dialog;
                boolean showing = true;
                if (dialog == null || !dialog.isShowing()) {
                    showing = false;
                }
                return Boolean.valueOf(showing);
            }
            default: {
                // Every code outside 0 to 8, including negative ones, lands here; a missing bottom
                // view is skipped silently.
                View view = ((BottomBarHolder) obj).bottomView;
                if (view != null) {
                    view.setBackgroundResource(2131232757);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
