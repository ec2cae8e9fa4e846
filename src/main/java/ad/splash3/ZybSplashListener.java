/*
 * Turns the splash SDK's lifecycle callbacks into reports: each callback forwards the event to the
 * reporter or the dispatcher, to AdStatsReporter and to AdLogger, and for exposure and click also
 * to Analytics. All reports use AdConfigHolder.mediaId as it stands at call time, so it must be
 * set before events arrive. On success the loader's SplashView is shown on the stored activity and
 * the controller gets loadNext(true), while load and render failures call loadNext(false) instead.
 * Each callback first lets a Robust patch, if one applies, replace its whole body.
 */
package ad.splash3;

import android.app.Activity;

import analytics.Analytics;
import app.ads2.AdIdentity;
import app.ads2.AdLoader;
import app.ads2.AdLogger;
import app.ads2.AdStatsReporter;
import app.ads2.DefaultAdListener;
import app.ads2.DefaultAdLoadCallback;

import com.homework.alrato.flow.AlraToExtraInfo;
import com.homework.fastad.splash.SplashAdListener;
import com.homework.fastad.splash.SplashView;
import com.homework.fastad.util.AdError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 开屏广告监听器
 *
 * 处理开屏广告的生命周期事件，包括展示、点击、关闭、成功与失败等
 *
 */
public final class ZybSplashListener implements SplashAdListener {

    /**
     * 开屏广告加载器
     */
    public final SplashAdController splashLoader;

    /**
     * 广告位置（用于上报）
     */
    public final String position;

    /**
     * Receives the exposure, click and close events.
     */
    public final DefaultAdListener reporter;

    /**
     * Passed unchanged as the last argument of every reporter and dispatcher call.
     */
    public final boolean enabled;
    /**
     * Ad id sent with every report, alongside the shared media id.
     */
    public final String advertId;
    /**
     * Gets loadNext(true) after a success and loadNext(false) after a load or render failure.
     */
    public final AdLoader controller;
    /**
     * Receives load outcomes: onLoadSuccess on success, and onLoadResult with an AdIdentity on
     * either kind of failure.
     */
    public final DefaultAdLoadCallback dispatcher;
    /**
     * Used only as the host passed to splashView.show on success.
     */
    public final Activity activity;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stores references without null checks; a null reporter, controller, dispatcher or
     * splashLoader surfaces only as a NullPointerException in the callbacks that use it.
     */
    public ZybSplashListener(SplashAdController splashLoader, String advertId, String position,
                             DefaultAdListener reporter, boolean enabled,
                             AdLoader controller, DefaultAdLoadCallback dispatcher,
                             Activity activity) {
        this.splashLoader = splashLoader;
        this.advertId = advertId;
        this.position = position;
        this.reporter = reporter;
        this.enabled = enabled;
        this.controller = controller;
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    @Override
    public final void onAdExposure() {
        // A supported patch result means the patch handled the call, so the reporting below is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 上报广告展示事件
        String str = AdConfigHolder.mediaId;
        reporter.onSlotFailed(str, advertId, enabled);
        AdStatsReporter.reportAdShow(AdConfigHolder.mediaId, "ZYBJH", advertId, position, "");
        AdLogger.log("ZYBJH Splash onAdExposure");
        Analytics.onEvent("ET1_017");
    }

    @Override
    public final void onAdClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        splashLoader.updateAdState(advertId, position, true);
        String str = AdConfigHolder.mediaId;
        reporter.onAdClick(str, advertId, null, enabled);
        AdStatsReporter.reportAdClick(AdConfigHolder.mediaId, "ZYBJH", advertId, position, "");
        AdLogger.log("ZYBJH Splash onAdClicked");
        Analytics.onEvent("ET1_018_2");
    }

    @Override
    public final void onAdClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 上报广告关闭事件
        String str = AdConfigHolder.mediaId;
        reporter.onSlotReady(str, advertId, enabled);
        AdStatsReporter.reportAdClose(AdConfigHolder.mediaId, "ZYBJH", advertId, position, "");
        AdLogger.log("ZYBJH Splash onAdClose");
    }

    @Override
    public final void onAdSucceed(AlraToExtraInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 27745, new Class[]{AlraToExtraInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // 显示开屏广告
        SplashView splashView = splashLoader.splashView;
        // splashView is a public field that may still be null; showing is then skipped, but
        // loadNext and the success reports still run.
        if (splashView != null) {
            splashView.show(activity);
        }
        // Called after the show attempt, so the next load is requested even when nothing was
        // displayed.
        controller.loadNext(true);
        String str = AdConfigHolder.mediaId;
        String str2 = advertId;
        boolean boolValueOf = enabled;

        // The third argument is always null here.
        dispatcher.onLoadSuccess(str, str2, null, boolValueOf);
        AdStatsReporter.reportAdSuccess(AdConfigHolder.mediaId, "ZYBJH", str2, position, "");
        AdLogger.log("ZYBJH Splash onAdSucceed");
    }

    @Override
    public final void onAdRenderFail(AdError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 27746, new Class[]{AdError.class}, Void.TYPE).isSupported) {
            return;
        }
        // 广告渲染失败
        controller.loadNext(false);
        String str = AdConfigHolder.mediaId;
        String str2 = advertId;
        boolean boolValueOf = enabled;

        // Failures report through onLoadResult with an AdIdentity built from the media id and ad
        // id, rather than through onLoadSuccess.
        dispatcher.onLoadResult(new AdIdentity(str, str2), boolValueOf);
        // Unlike the other AdStatsReporter calls, this one passes neither "ZYBJH" nor the trailing
        // empty string.
        AdStatsReporter.reportAdFail(AdConfigHolder.mediaId, str2, position);
        AdLogger.log("ZYBJH Splash onAdRenderFail");
    }

    /**
     * Same steps as onAdRenderFail; only the log line differs, appending the error, which prints
     * as null if none is given.
     */
    @Override
    public final void onAdFailed(AdError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 27744, new Class[]{AdError.class}, Void.TYPE).isSupported) {
            return;
        }
        // 广告加载失败
        controller.loadNext(false);
        String str = AdConfigHolder.mediaId;
        String str2 = advertId;
        boolean boolValueOf = enabled;

        dispatcher.onLoadResult(new AdIdentity(str, str2), boolValueOf);
        AdStatsReporter.reportAdFail(AdConfigHolder.mediaId, str2, position);
        AdLogger.log("ZYBJH Splash onAdFailed：" + error);
    }
}
