/*
 * Holds a second set of deferred actions, each chosen by the integer fixed at construction and
 * applied to the one captured object. They cover UI refreshes for search-result and share screens,
 * splash timeout and dismiss reports, reward-activity teardown, lazy factories and log text.
 * invoke() casts the target for each case, and cases 1, 3, 5, 9 and 11 first consult PatchProxy so
 * a patch can replace their body. Case 12 wires several other selector objects, among them an f
 * with case 7, into one DelayedDismissController, so the numbers used there must keep matching the
 * branches of those classes.
 */
package androidx.room;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import telberix.AdClickStrategy;

import ads.ActionHandler;
import ads.TaskDispatcher;
import ads.ViewActionDispatcher;

import ad.splash2.BaiduHalfSplashView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.alrato.api.reward.RewardAd2Activity;
import com.alrato.api.reward.RewardAd3Activity;
import com.alrato.api.reward.RewardAdBaseActivity;
import com.alrato.baidu.BDHalfFlowExpressAdapter;
import com.alrato.baidu.BDHalfSplashAdapter;
import com.alrato.baidu.AlraToBDManager;
import com.alrato.csj.half.reward.CsjRewardActivity;
import com.homework.fastad.splash.SplashAdCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.dradenor.calrevan.search.FuseNewResultView;
import com.dradenor.calrevan.search.FuseResultPage;
import com.dradenor.calrevan.search.model.FuseDetailModel;
import com.dradenor.parent.activity.index.EvaluateDialog;
import com.dradenor.parent.base.CommonPreference;

import ad.splash.DelayedDismissController;

import app.adx.report.EventLogUtils;

import handwriting.share.HandwritingSharePanel;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.ad.nativead.NativeAdBase;

import app.prefs.PreferenceHelper;

import splashholder.SplashHolder;

public final class q_2 implements Function0 {

    /**
     * Case selector; 0 through 13 are handled, and every other value takes the default branch.
     */
    public final int e0;

    /**
     * Target of the chosen case, cast when used; its type must match the case it was built with.
     */
    public final java.lang.Object f0;

    public q_2(java.lang.Object obj, int i) {
        this.e0 = i;
        this.f0 = obj;
    }

    @Override
    public final java.lang.Object invoke() {
        // Result of the default branch: a bidding token, or null.
        java.lang.Object baiduNativeManager;
        switch (this.e0) {
            case 0:
                // Returns the statement's acquire result as is; this branch never calls release.
                return ((SharedSQLiteStatement) this.f0).acquire();
            case 1:
                FuseNewResultView fuseNewResultView = (FuseNewResultView) this.f0;
                java.lang.Object[] objArr = {fuseNewResultView};
                ChangeQuickRedirect changeQuickRedirect = FuseNewResultView.changeQuickRedirect;
                Class< ? >[] clsArr = {FuseNewResultView.class};
                // Patch hook keyed on the view; a patched result replaces the whole refresh below.
                PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 15087, clsArr, Unit.class);
                if (patchProxyResult.isSupported) {
                    return (Unit) patchProxyResult.result;
                }
                ViewPager viewPager = fuseNewResultView.viewPager;
                Activity activity = fuseNewResultView.getActivity();
                // Falls back to page 0 when there is no pager. The current item is read again for
                // the answer check, so the two reads agree unless the page changes in between.
                int currentItem = viewPager != null ? viewPager.getCurrentItem() : 0;
                // The model may be null; the hint is still updated, but the button and icon are
                // then left untouched.
                FuseDetailModel detailModel = fuseNewResultView.getMAdapter().getModel(currentItem);
                ViewPager viewPager2 = fuseNewResultView.viewPager;
                // The hint is hidden when checkAnswerState is true for the current page and shown
                // when it is false; a null hint view is skipped.
                if (fuseNewResultView.checkAnswerState(viewPager2 != null ? viewPager2.getCurrentItem() : 0)) {
                    View view = fuseNewResultView.getHintView();
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    View view2 = fuseNewResultView.getHintView();
                    if (view2 != null) {
                        view2.setVisibility(View.VISIBLE);
                    }
                }
                // Text, colour and icon follow the model's wrong-book flag, and each branch sets
                // all three together so the button never mixes the two states.
                if (detailModel != null) {
                    if (detailModel.getInWrongBookFlag()) {
                        TextView textView = fuseNewResultView.getSubmitButton();
                        if (textView != null) {
                            textView.setText(2131821359);
                        }
                        TextView textView2 = fuseNewResultView.getSubmitButton();
                        if (textView2 != null) {
                            textView2.setTextColor(ContextCompat.getColor(activity, 2131099955));
                        }
                        ImageView imageView = fuseNewResultView.getFeedbackIcon();
                        if (imageView != null) {
                            imageView.setImageResource(2131231493);
                        }
                    } else {
                        TextView textView3 = fuseNewResultView.getSubmitButton();
                        if (textView3 != null) {
                            textView3.setText(2131821357);
                        }
                        TextView textView4 = fuseNewResultView.getSubmitButton();
                        if (textView4 != null) {
                            textView4.setTextColor(ContextCompat.getColor(activity, 2131099967));
                        }
                        ImageView imageView2 = fuseNewResultView.getFeedbackIcon();
                        if (imageView2 != null) {
                            imageView2.setImageResource(2131231492);
                        }
                    }
                    View view3 = fuseNewResultView.getSubmitButton();
                    if (view3 != null) {
                        // Asks the button to remeasure, because the new text can change its size.
                        view3.requestLayout();
                    }
                }
                return Unit.INSTANCE;
            case 2:
                // Delegates to the search page's factory and returns its value unchanged.
                return FuseResultPage.createLazyValue((FuseResultPage) this.f0);
            case 3:
                // This FuseResultPage, from the parent widget package, is a different class from
                // the one case 2 uses.
                com.dradenor.parent.activity.search.widget.FuseResultPage fuseResultPage = (com.dradenor.parent.activity.search.widget.FuseResultPage) this.f0;
                java.lang.Object[] objArr2 = {fuseResultPage};
                // The hook takes its patch field from the page's nested listener class but uses
                // the page itself as the argument type.
                ChangeQuickRedirect changeQuickRedirect2 = com.dradenor.parent.activity.search.widget.FuseResultPage.FuseResultPageListener.changeQuickRedirect;
                Class< ? >[] clsArr2 = {com.dradenor.parent.activity.search.widget.FuseResultPage.class};
                PatchProxyResult patchProxyResult2 = PatchProxy.proxy(objArr2, null, changeQuickRedirect2, true, 24623, clsArr2, Unit.class);
                if (patchProxyResult2.isSupported) {
                    return (Unit) patchProxyResult2.result;
                }
                // Sets the decor container's draw-all-success callback to null; the load-listener
                // getter after it is called and its return value is discarded.
                fuseResultPage.getMDecorContainer$app_appRelease().setMDrawAllSuccess(null);
                fuseResultPage.getMPageDataLoadListener$app_appRelease();
                return Unit.INSTANCE;
            case 4:
                BaiduHalfSplashView baiduHalfSplashView = (BaiduHalfSplashView) this.f0;
                // Cancels the pending dismiss task first, so it cannot fire after the timeout is
                // reported.
                java.lang.Runnable runnable = baiduHalfSplashView.getDismissTask();
                if (runnable != null) {
                    baiduHalfSplashView.getMainHandler().removeCallbacks(runnable);
                }
                // The listener leads back to its adapter, whose callback gets onTimeout with the
                // adapter's code position; if the listener or the callback is missing, the report
                // is skipped.
                BDHalfSplashAdapter.RenderErrorListener bDSplashListener = baiduHalfSplashView.getListener();
                if (bDSplashListener != null) {
                    BDHalfSplashAdapter bDHalfSplashAdapter = bDSplashListener.adapter;
                    SplashAdCallback splashAdCallback = bDHalfSplashAdapter.getSplashCallback();
                    if (splashAdCallback != null) {
                        splashAdCallback.onTimeout(bDHalfSplashAdapter.codePos);
                    }
                }
                return Unit.INSTANCE;
            case 5:
                EvaluateDialog evaluateDialog = (EvaluateDialog) this.f0;
                java.lang.Object[] objArr3 = {evaluateDialog};
                ChangeQuickRedirect changeQuickRedirect3 = EvaluateDialog.changeQuickRedirect;
                Class< ? >[] clsArr3 = {EvaluateDialog.class};
                PatchProxyResult patchProxyResult3 = PatchProxy.proxy(objArr3, null, changeQuickRedirect3, true, 20393, clsArr3, Unit.class);
                if (patchProxyResult3.isSupported) {
                    return (Unit) patchProxyResult3.result;
                }
                // Stores the key as true, logs the event with the dialog's type as text, then
                // cancels the dialog. For example, type 2 is logged with ext type="2".
                PreferenceHelper.putBoolean(CommonPreference.KEY_STAR_IN, true);
                EventLogUtils.logEventWithExt("INDEX_STAR_DIALOG_STAR", "type", java.lang.String.valueOf(evaluateDialog.type));
                evaluateDialog.cancel();
                return Unit.INSTANCE;
            case 6:
                CsjRewardActivity csjRewardActivity = (CsjRewardActivity) this.f0;
                int i = CsjRewardActivity.resultCode;
                csjRewardActivity.finish();
                return Unit.INSTANCE;
            case 7:
                SplashHolder splashHolder = (SplashHolder) this.f0;
                // Reports a dismissal rather than a timeout, with the adapter's code position;
                // this case cancels no timer.
                SplashHolder.AdapterRef adapterRef = splashHolder.adapterRef;
                if (adapterRef != null) {
                    SplashAdCallback splashAdCallback2 = adapterRef.adapter.getSplashCallback();
                    if (splashAdCallback2 != null) {
                        splashAdCallback2.onAdDismissed(adapterRef.adapter.codePos);
                    }
                }
                return Unit.INSTANCE;
            case 8:
                // Builds log text only; the view is appended through its toString.
                return "widget.a not found; existing callbacks already removed for view=" + ((View) this.f0);
            case 9:
                java.lang.String str = (java.lang.String) this.f0;
                java.lang.Object[] objArr4 = {str};
                ChangeQuickRedirect changeQuickRedirect4 = AdClickStrategy.changeQuickRedirect;
                Class< ? >[] clsArr4 = {java.lang.String.class};
                // Here the hook is keyed on the code-position string, and a patch can replace the
                // returned text.
                PatchProxyResult patchProxyResult4 = PatchProxy.proxy(objArr4, null, changeQuickRedirect4, true, 4247, clsArr4, java.lang.String.class);
                if (patchProxyResult4.isSupported) {
                    return (java.lang.String) patchProxyResult4.result;
                }
                // Passes a fixed prefix, the code position and a fixed suffix to TextJoiner.b and
                // returns its result.
                return android.support.v4.media.TextJoiner.b("\u7b56\u7565\u4f18\u5316\u88ab\u9650\u5236: \u4ee3\u7801\u4f4d", str, " \u89e6\u53d1\u95f4\u9694\u9650\u5236\u4e0d\u53ef\u7528");
            case 10:
                // Creates a new container on every call, using the ad's activity as the Context;
                // nothing is cached.
                return new NativeAdContainer(((NativeAdBase) this.f0).getActivity());
            case 11:
                HandwritingSharePanel handwritingSharePanel = (HandwritingSharePanel) this.f0;
                java.lang.Object[] objArr5 = {handwritingSharePanel};
                ChangeQuickRedirect changeQuickRedirect5 = HandwritingSharePanel.changeQuickRedirect;
                Class< ? >[] clsArr5 = {HandwritingSharePanel.class};
                // This hook's return type is Dialog, so a patch can supply the dialog itself.
                PatchProxyResult patchProxyResult5 = PatchProxy.proxy(objArr5, null, changeQuickRedirect5, true, 4906, clsArr5, Dialog.class);
                if (patchProxyResult5.isSupported) {
                    return (Dialog) patchProxyResult5.result;
                }
                // Builds a new dialog on every call from the panel's Context and a fixed theme
                // resource.
                return new Dialog(handwritingSharePanel.getContext(), 2131886382);
            case 12:
                RewardAdBaseActivity rewardAd2Activity = (RewardAd2Activity) this.f0;
                int i2 = RewardAd2Activity.requestCode;
                // Builds the controller from the activity, its handler and four selector objects,
                // each number choosing a branch in its own class. f with 7 is the branch that
                // finishes the ad only when a finish is pending and the activity is resumed,
                // answering TRUE or FALSE.
                return new DelayedDismissController(rewardAd2Activity, rewardAd2Activity.handler, new TaskDispatcher(rewardAd2Activity, 6), new ViewActionDispatcher(rewardAd2Activity, 8), (Function0) new ActionHandler(rewardAd2Activity, 12), new f(rewardAd2Activity, 7));
            case 13:
                RewardAd3Activity rewardAd3Activity = (RewardAd3Activity) this.f0;
                int i3 = RewardAd3Activity.requestCode;
                // The ad is closed first and the activity finished after it, on every call.
                rewardAd3Activity.closeAd();
                rewardAd3Activity.finish();
                return Unit.INSTANCE;
            default:
                // Default for every selector outside 0..13: reads the flow express adapter's
                // bidding token with the shared app id, or null when no native manager is set.
                BaiduNativeManager baiduNativeManager2 = ((BDHalfFlowExpressAdapter) this.f0).nativeManager;
                if (baiduNativeManager2 != null) {
                    baiduNativeManager = baiduNativeManager2.getFeedBiddingToken(AlraToBDManager.appId);
                } else {
                    baiduNativeManager = null;
                }
                return baiduNativeManager;
        }
    }
}
