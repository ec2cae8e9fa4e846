/*
 * Packs twelve small actions behind one Kotlin Function0. The constructor stores a target object
 * and a case index, and invoke() casts the target to the type that index expects and runs that
 * action. Most cases first ask PatchProxy whether a patched body is registered under a fixed
 * method number; if one is, its result is returned instead of running the local body. Results
 * differ by case: Unit for side-effecting actions, a String, a helper object, an int, or the value
 * read from a controller's released holder. The target's runtime type must match the index, or the
 * cast in invoke() throws ClassCastException.
 */
package ad.splash;

import android.view.View;

import com.baidu.homework.common.net.NetError;
import com.alrato.api.reward.RewardAd1Activity;
import com.alrato.api.reward.RewardAdBaseActivity;
import com.alrato.csj.half.reward.CsjRewardActivity;
import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.homework.fastad.common.view.SlideComponentWaveView;
import com.homework.alrato.flow.tool.FlowExpressAdRenderer;
import com.homework.alrato.strategy.BiddingErrorListener;
import com.homework.fastad.util.AdCountdown;
import com.homework.handwriting.HandwritingSearchActivity;
import com.homework.handwriting.helper.SearchResultSheetHelper;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultActivity;
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity;
import com.dradenor.calrevan.share.ShareDispatchFunction;
import com.dradenor.parent.activity.feedback.FeedbackDialog;

import app.adcontainer.FlowAdPresenter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.splash.SplashAdController;
import wb.AdViewHolder;
import kotlin.Unit;

public final class AdShowCallback implements Function0 {
    /**
     * Picks the branch in invoke(). Values 0 to 10 each have their own case, and every other
     * value, negatives included, falls to the default branch.
     */
    public final int caseIndex;
    /**
     * The only object each branch acts on, so its runtime class must be the one the chosen branch
     * casts to.
     */
    public final Object target;

    public AdShowCallback(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        Object obj = this.target;
        switch (i) {
            case 0: {
                SlideComponentWaveView waveView = (SlideComponentWaveView) obj;
                // PatchProxy.proxy receives the arguments, the redirect field, static flag true
                // and method number 2872. isSupported is true only when a patch handles that
                // method, and then its result replaces the body below.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{waveView}, null,
                        InteractionViewBuilder.changeQuickRedirect, true, 2872,
                        new Class[]{SlideComponentWaveView.class}, Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                waveView.stopWaveAnimation();
                return Unit.INSTANCE;
            }
            case 1: {
                ShareDispatchFunction dispatchFunction = (ShareDispatchFunction) obj;
                // The lookup uses FlowExpressAdRenderer's redirect field and declares the
                // parameter as Function1. The dispatch function is invoked with the argument 1
                // only when no patch claims number 3646.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dispatchFunction}, null,
                        FlowExpressAdRenderer.changeQuickRedirect, true, 3646,
                        new Class[]{Function1.class}, Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                dispatchFunction.invoke(1);
                return Unit.INSTANCE;
            }
            case 2: {
                NetError netError = (NetError) obj;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{netError}, null,
                        BiddingErrorListener.changeQuickRedirect, true, 4223,
                        new Class[]{NetError.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // String concatenation calls the error's toString(), so a null error yields the
                // text null rather than throwing.
                return "startBidding:\u670d\u52a1\u7aef\u961f\u5217\u8fd4\u56de" + netError;
            }
            case 3: {
                HandwritingSearchActivity handwritingSearchActivity = (HandwritingSearchActivity) obj;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{handwritingSearchActivity}, null,
                        HandwritingSearchActivity.changeQuickRedirect, true, 4744,
                        new Class[]{HandwritingSearchActivity.class}, SearchResultSheetHelper.class);
                if (result.isSupported) {
                    return (SearchResultSheetHelper) result.result;
                }
                // A new helper is built on every call that no patch handles, so callers that need
                // a single instance must keep the returned one.
                return new SearchResultSheetHelper(handwritingSearchActivity);
            }
            case 4: {
                V3CorrectResultActivity correctResultActivity = (V3CorrectResultActivity) obj;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{correctResultActivity}, null,
                        V3CorrectResultActivity.changeQuickRedirect, true, 14488,
                        new Class[]{V3CorrectResultActivity.class}, Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                correctResultActivity.refreshResult();
                return Unit.INSTANCE;
            }
            case 5: {
                FeedbackDialog feedbackDialog = (FeedbackDialog) obj;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{feedbackDialog}, null,
                        FeedbackDialog.PositionProvider.changeQuickRedirect, true, 20203,
                        new Class[]{FeedbackDialog.class}, int.class);
                if (result.isSupported) {
                    // The patch result arrives as an Object, so it is unboxed to int and then
                    // boxed again for the Object return type.
                    return ((Integer) result.result).intValue();
                }
                // Returns the dialog's stored selection field directly, without calling any method
                // on it.
                return feedbackDialog.selectedPosition;
            }
            case 6: {
                FlowAdPresenter flowAdPresenter = (FlowAdPresenter) obj;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{flowAdPresenter}, null,
                        FlowAdPresenter.changeQuickRedirect, true, 3401,
                        new Class[]{FlowAdPresenter.class}, Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                // notifyAdClicked is called statically, with the presenter passed as its argument.
                FlowAdPresenter.notifyAdClicked(flowAdPresenter);
                return Unit.INSTANCE;
            }
            case 7: {
                CsjRewardActivity csjRewardActivity = (CsjRewardActivity) obj;
                // No patch check here. The error is reported only when a reward callback is set,
                // and Unit is returned either way.
                if (csjRewardActivity.rewardCallback != null) {
                    csjRewardActivity.rewardCallback.onAdError("\u6fc0\u52b1\u5e7f\u544a\u7d20\u6750\u4e3a\u7a7a");
                }
                return Unit.INSTANCE;
            }
            case 8:
                // This case skips the patch check: the KS splash's countdown skips at its end only
                // once the controller is released (as the Baidu half splash's does).
                return ((SplashAdController) obj).getReleased().get();
            case 9: {
                CalreVanMultiActivity calreVanMultiActivity = (CalreVanMultiActivity) obj;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{calreVanMultiActivity}, null,
                        CalreVanMultiActivity.changeQuickRedirect, true, 15524,
                        new Class[]{CalreVanMultiActivity.class}, Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                // Passes the view pager's current item index back into notifyPageSelected,
                // signalling again the page now on screen.
                calreVanMultiActivity.notifyPageSelected(calreVanMultiActivity.getViewPager().getCurrentItem());
                return Unit.INSTANCE;
            }
            case 10: {
                // The cast is to RewardAd1Activity, but only base-class fields are read. The
                // player and the countdown are each paused only if non-null, so a partly set-up
                // activity does not throw here.
                RewardAdBaseActivity rewardAd1Activity = (RewardAd1Activity) obj;
                BaseVideoPlayLayout baseVideoPlayLayout = rewardAd1Activity.videoPlayLayout;
                if (baseVideoPlayLayout != null) {
                    baseVideoPlayLayout.onPause();
                }
                AdCountdown adCountdown = rewardAd1Activity.countdown;
                if (adCountdown != null) {
                    adCountdown.pause();
                }
                return Unit.INSTANCE;
            }
            default: {
                // The default branch requires an AdViewHolder. A null background view is skipped;
                // otherwise a fixed drawable resource is applied to it.
                View view = ((AdViewHolder) obj).backgroundView;
                if (view != null) {
                    view.setBackgroundResource(2131232757);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
