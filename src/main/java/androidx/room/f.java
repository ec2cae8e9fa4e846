/*
 * Runs one of several deferred actions, chosen by the integer given at construction, on the single
 * object captured with it. invoke() casts that target to the type its case expects, so a wrong
 * pairing fails only when invoke() runs, not when the instance is built. Cases 1, 3 and 4 first
 * ask PatchProxy whether a patch replaces their body, and return the patched result unchanged when
 * one does. Cases that only act return Unit.INSTANCE; the rest return a Boolean, a log string, a
 * bidding token or whatever a reflective call gives back.
 */
package androidx.room;

import android.app.Activity;
import android.app.Dialog;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.alrato.api.reward.RewardAd2Activity;
import com.alrato.baidu.BDHalfSplashAdapter;
import com.alrato.baidu.AlraToBDManager;
import com.alrato.ylh.YlhHalfSplashAdapter;
import com.homework.fastad.splash.SplashAdCallback;
import com.homework.alrato.strategy.CacheStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.book.ExerciseBookActivity;
import com.dradenor.parent.activity.practice.result.PracticeResultActivity;
import com.dradenor.parent.activity.search.fuse.HomeworkCorrectActivity;

import app.ad.alrato.HalfInterstitialAdView;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import ylhsplash.SplashTimerHolder;

public final class f implements Function0 {

    /**
     * Case selector fixed at construction; 0 through 8 each pick a branch, and any other value,
     * negative ones included, falls to the default branch that reads a bidding token.
     */
    public final int e0;

    /**
     * Target of the chosen case. Nothing here checks it for null; in case 6 a null target simply
     * becomes the text null through string concatenation.
     */
    public final java.lang.Object f0;

    /**
     * Stores the pair without validation, so a target of the wrong type shows up as a
     * ClassCastException only on the first invoke().
     */
    public f(java.lang.Object obj, int i) {
        this.e0 = i;
        this.f0 = obj;
    }

    @Override
    public final java.lang.Object invoke() {
        // Holds the default branch's result: the token, or null when the adapter has no native
        // manager.
        java.lang.Object baiduNativeManager;
        switch (this.e0) {
            case 0:
                // The tracker's refresh-completed lambda, private in the served library, so it is
                // reached reflectively.
                try {
                    // Looked up on every call, with the tracker class as the only parameter type;
                    // invoking with a null receiver works only because the lambda is static, and
                    // the captured tracker is passed as its single argument.
                    java.lang.reflect.Method completed = InvalidationTracker.class.getDeclaredMethod("onRefreshCompleted$lambda$1", InvalidationTracker.class);
                    // Required because the method is private; without it the call throws
                    // IllegalAccessException, which the catch below would turn into an
                    // IllegalStateException.
                    completed.setAccessible(true);
                    return completed.invoke(null, this.f0);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            case 1:
                PracticeResultActivity practiceResultActivity = (PracticeResultActivity) this.f0;
                java.lang.Object[] objArr = {practiceResultActivity};
                ChangeQuickRedirect changeQuickRedirect = PracticeResultActivity.changeQuickRedirect;
                Class< ? >[] clsArr = {PracticeResultActivity.class};
                // Static patch hook: the activity is the one argument and its class the one
                // parameter type; when a patch claims the method, its result is returned and the
                // local body below is skipped. The later hooks follow the same pattern.
                PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 23426, clsArr, Unit.class);
                if (patchProxyResult.isSupported) {
                    return (Unit) patchProxyResult.result;
                }
                // Both counters go to zero before the redraw, so updateCommentView renders the
                // cleared state.
                practiceResultActivity.commentStatus = 0;
                practiceResultActivity.commentNum = 0;
                practiceResultActivity.updateCommentView();
                return Unit.INSTANCE;
            case 2:
                // Delegates to the strategy's own factory and passes its value through unchanged.
                return CacheStrategy.createLazyValue((CacheStrategy) this.f0);
            case 3:
                HomeworkCorrectActivity homeworkCorrectActivity = (HomeworkCorrectActivity) this.f0;
                java.lang.Object[] objArr2 = {homeworkCorrectActivity};
                ChangeQuickRedirect changeQuickRedirect2 = HomeworkCorrectActivity.changeQuickRedirect;
                Class< ? >[] clsArr2 = {HomeworkCorrectActivity.class};
                PatchProxyResult patchProxyResult2 = PatchProxy.proxy(objArr2, null, changeQuickRedirect2, true, 24238, clsArr2, Unit.class);
                if (patchProxyResult2.isSupported) {
                    return (Unit) patchProxyResult2.result;
                }
                // Enables a disabled button and leaves an enabled one alone; the empty state is
                // refreshed in either case.
                if (!homeworkCorrectActivity.getSubmitButton().isEnabled()) {
                    homeworkCorrectActivity.getSubmitButton().setEnabled(true);
                }
                homeworkCorrectActivity.refreshEmptyState();
                return Unit.INSTANCE;
            case 4:
                ExerciseBookActivity exerciseBookActivity = (ExerciseBookActivity) this.f0;
                java.lang.Object[] objArr3 = {exerciseBookActivity};
                ChangeQuickRedirect changeQuickRedirect3 = ExerciseBookActivity.changeQuickRedirect;
                Class< ? >[] clsArr3 = {ExerciseBookActivity.class};
                PatchProxyResult patchProxyResult3 = PatchProxy.proxy(objArr3, null, changeQuickRedirect3, true, 13646, clsArr3, Unit.class);
                if (patchProxyResult3.isSupported) {
                    return (Unit) patchProxyResult3.result;
                }
                // Passes true to retakeOrFinish; what that flag selects is decided in the
                // activity.
                exerciseBookActivity.retakeOrFinish(true);
                return Unit.INSTANCE;
            case 5:
                HalfInterstitialAdView halfInterstitialAdView = (HalfInterstitialAdView) this.f0;
                // The dialog is dismissed only while its activity exists and is neither finishing
                // nor destroyed, because dismissing the window of a dead activity can fail; the
                // listener call and release() below run in every case.
                Activity activity = halfInterstitialAdView.activity;
                if (activity != null && !activity.isFinishing()) {
                    Activity activity2 = halfInterstitialAdView.activity;
                    // This repeats the null test on a second read, so a field cleared between the
                    // two reads counts as not destroyed and the dismiss still goes ahead.
                    if (activity2 == null || !activity2.isDestroyed()) {
                        Dialog dialog = halfInterstitialAdView.dialog;
                        if (dialog != null && dialog.isShowing()) {
                            Dialog dialog2 = halfInterstitialAdView.dialog;
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                            // Both references are dropped only after a dismiss, so a dialog that
                            // was never showing keeps its fields until release() runs.
                            halfInterstitialAdView.dialog = null;
                            halfInterstitialAdView.dialogView = null;
                        }
                    }
                }
                // The close is reported to the adapter even when the dialog could not be
                // dismissed, and the listener is read before release() runs.
                HalfInterstitialAdView.AdListener adListener = halfInterstitialAdView.adListener;
                if (adListener != null) {
                    adListener.adapter.onInterstitialClosed();
                }
                halfInterstitialAdView.release();
                return Unit.INSTANCE;
            case 6:
                // Builds log text only; the throwable is appended through its toString.
                return "removeExistingEntries failed: " + ((java.lang.Throwable) this.f0);
            case 7:
                RewardAd2Activity rewardAd2Activity = (RewardAd2Activity) this.f0;
                // Finishes only when a finish is pending and the activity is resumed, clearing the
                // flag first so a repeat call returns FALSE. For example, pending true and resumed
                // false gives FALSE and leaves the flag set for a later call.
                if (rewardAd2Activity.pendingFinish && rewardAd2Activity.isResumed) {
                    rewardAd2Activity.pendingFinish = false;
                    rewardAd2Activity.finishAd();
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 8:
                SplashTimerHolder splashTimerHolder = (SplashTimerHolder) this.f0;
                // Cancels the scheduled task before the report, so that task cannot run after the
                // timeout has been signalled.
                java.lang.Runnable runnable = splashTimerHolder.pendingTask;
                if (runnable != null) {
                    splashTimerHolder.handler.removeCallbacks(runnable);
                }
                // The timeout goes to the adapter's callback along with the adapter's code
                // position; if the holder or the callback is missing, the report is skipped.
                SplashTimerHolder.AdapterHolder adapterHolder = splashTimerHolder.adapterHolder;
                if (adapterHolder != null) {
                    YlhHalfSplashAdapter ylhHalfSplashAdapter = adapterHolder.adapter;
                    SplashAdCallback splashAdCallback2 = ylhHalfSplashAdapter.getSplashCallback();
                    if (splashAdCallback2 != null) {
                        splashAdCallback2.onTimeout(ylhHalfSplashAdapter.codePos);
                    }
                }
                return Unit.INSTANCE;
            default:
                // Default for every selector outside 0..8: asks the adapter's native manager for a
                // feed bidding token keyed by the shared app id, and returns null when no manager
                // is set.
                BaiduNativeManager baiduNativeManager2 = ((BDHalfSplashAdapter) this.f0).nativeManager;
                if (baiduNativeManager2 != null) {
                    baiduNativeManager = baiduNativeManager2.getFeedBiddingToken(AlraToBDManager.appId);
                } else {
                    baiduNativeManager = null;
                }
                return baiduNativeManager;
        }
    }
}
