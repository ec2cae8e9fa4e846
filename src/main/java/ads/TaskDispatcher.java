/*
 * Runs one of ten small tasks chosen by kind, each against a target of the type that kind expects.
 * The tasks are: an ad privacy click, a strategy filter step, two cover background updates, two
 * log message builders, a dialog visibility check, a splash dismissal report, a destroyed-flag
 * read and a bidding token request. Tasks that only act return Unit.INSTANCE; the others return a
 * String, a Boolean, the token or null. If kind and target don't match, the cast throws
 * ClassCastException.
 */
package ads;

import android.app.Dialog;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.alrato.api.reward.RewardAd2Activity;
import com.alrato.api.reward.RewardAdBaseActivity;
import com.alrato.baidu.BDHalfInterstitialAdapter;
import com.alrato.baidu.AlraToBDManager;
import com.homework.fastad.splash.SplashAdCallback;
import com.homework.alrato.strategy.LayeredLoadStrategy;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ad.render.BaiduNativeAdRender;
import apisplash.AdBannerHolder;
import telberix.AdClickStrategy;
import nativead.NativeAdRender;
import ad.splash2.BaiduHalfSplashView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TaskDispatcher implements Function0 {
    /**
     * Any value other than 0 to 8, negatives included, goes to the default branch, which expects a
     * BDHalfInterstitialAdapter.
     */
    public final int kind;
    public final Object target;

    public TaskDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean z;
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                BaiduNativeAdRender render = (BaiduNativeAdRender) obj;
                // Any failure from the SDK privacy click is caught and passed to
                // ResultKt.createFailure, so the call still returns Unit.INSTANCE.
                try {
                    render.getAd().privacyClick();
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                return Unit.INSTANCE;
            case 1:
                LayeredLoadStrategy param = (LayeredLoadStrategy) obj;
                // Returns whatever filterActionTwo gives, with no wrapping.
                return LayeredLoadStrategy.filterActionTwo(param);
            case 2:
                BaiduHalfSplashView halfSplashView = (BaiduHalfSplashView) obj;
                // Kinds 2 and 3 do the same for two renderer types. When there is no cover view,
                // nothing changes and Unit is still returned.
                View view = halfSplashView.coverView;
                if (view != null) {
                    view.setBackgroundResource(2131232757);
                }
                return Unit.INSTANCE;
            case 3:
                NativeAdRender nativeAdRender = (NativeAdRender) obj;
                View view2 = nativeAdRender.coverView;
                if (view2 != null) {
                    view2.setBackgroundResource(2131232757);
                }
                return Unit.INSTANCE;
            case 4:
                // Only builds a log message; nothing is removed here.
                return "removed existing shake callback for view=" + ((View) obj);
            case 5:
                String adPosId = (String) obj;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adPosId}, null, AdClickStrategy.changeQuickRedirect, true, 4256, new Class[]{String.class}, String.class);
                // A supported proxy result replaces the built message with the proxy's string.
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return android.support.v4.media.TextJoiner.b("策略优化被限制(互斥公用) adPosId : ", adPosId, " 间隔限制不可用");
            case 6:
                RewardAdBaseActivity rewardActivity = (RewardAd2Activity) obj;
                Dialog dialog = rewardActivity.dialog;
                // Returns false both for a missing dialog and for one that isn't showing. For
                // example, a dialog that exists but was hidden gives FALSE.
                if (dialog == null || !dialog.isShowing()) {
                    z = false;
                } else {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 7:
                BaiduHalfSplashView splashAdView = (BaiduHalfSplashView) obj;
                // With no listener, or no splash callback on its adapter, nothing is reported.
                // Otherwise the dismissal carries the adapter's codePos.
                if (splashAdView.getListener() != null) {
                    SplashAdCallback callback = splashAdView.getListener().adapter.getSplashCallback();
                    if (callback != null) {
                        callback.onAdDismissed(splashAdView.getListener().adapter.codePos);
                    }
                }
                return Unit.INSTANCE;
            case 8:
                // Returns the current value read from the holder's destroyed field.
                return ((AdBannerHolder) obj).destroyed.get();
            default:
                BaiduNativeManager baiduNativeManager = ((BDHalfInterstitialAdapter) obj).nativeManager;
                // Returns null while no native manager is set. Otherwise the token is built from
                // the shared AlraToBDManager.biddingParams.
                if (baiduNativeManager == null) {
                    return null;
                }
                return baiduNativeManager.getFeedBiddingToken(AlraToBDManager.biddingParams);
        }
    }
}
