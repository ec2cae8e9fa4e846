/*
 * Packs many unrelated no-argument callbacks into one Function0. The constructor stores a receiver
 * and a case number, and invoke switches on that number to run the matching action on the
 * receiver. Cases 0 to 10 each cast the receiver to a different type, and any other number goes to
 * the default branch, which expects a HalfSplashView. Each caseId must be paired with a receiver
 * of the type its branch casts to, or invoke throws ClassCastException. Several branches return
 * the PatchProxy result when it reports support; the rest return a value built from the receiver,
 * or Unit.
 */
package com.homework.fastad.strategy;

import com.homework.alrato.util.AdLogger;

import com.homework.alrato.strategy.CacheStrategy;

import android.view.View;
import android.widget.TextView;

import app.foreground.AdBidder;
import adconfig.DebugConfig;
import telberix.AdClickStrategy;
import com.alrato.api.reward.RewardAdBaseActivity;
import com.alrato.csj.half.reward.CsjRewardActivity;
import com.alrato.ylh.YlhHalfSplashAdapter;
import com.homework.fastad.model.AdQueueModel;
import com.homework.alrato.model.local.SmartDropData;
import com.homework.fastad.splash.SplashAdCallback;
import com.homework.fastad.util.ErrorWrapper;
import com.homework.alrato.util.SmartDropStateStore;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.correct.v3.legacyui.V3LegacyAnswerSheet;
import com.dradenor.parent.activity.classes.ClassUploadResultActivity;
import com.dradenor.parent.activity.practice.main.HandWriteBitmapView;
import com.dradenor.sdk.player.ui.action.HideVipVideoFELeftMaskAction;
import app.reward2.ClickMotionHolder;
import kotlin.Unit;
import ylhview.HalfSplashView;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function0;

public final class SwitchFunction0 implements Function0 {
    /**
     * Chooses the branch in invoke; it is set once at construction.
     */
    public final int caseId;
    public final Object receiver;

    public SwitchFunction0(Object receiver, int caseId) {
        this.caseId = caseId;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                // Cases 0, 1, 6 and 7 only pass the receiver to a static method of its own class
                // and return that result.
                return CacheStrategy.createQueueModel((CacheStrategy) this.receiver);
            case 1:
                return BiddingRequestHandler.highestPriceLog((BiddingRequestHandler) this.receiver);
            case 2: {
                AdQueueModel.Request request = (AdQueueModel.Request) this.receiver;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, AdQueueErrorCallback.changeQuickRedirect, true,
                        4214, new Class[]{AdQueueModel.Request.class}, String.class);
                // Without proxy support, the message uses System.identityHashCode of the request
                // as its trace, so the same request object always yields the same trace value.
                return proxy.isSupported ? (String) proxy.result
                        : "SmartDrop 响应 source=adReq, trace=" + System.identityHashCode(request)
                        + ", result=网络错误不计数";
            }
            case 3: {
                SmartDropStateStore dataLoader = (SmartDropStateStore) this.receiver;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataLoader}, null,
                        SmartDropStateStore.changeQuickRedirect, true, 4582,
                        new Class[]{SmartDropStateStore.class}, SmartDropData.class);
                SmartDropData data;
                if (proxy.isSupported) {
                    data = (SmartDropData) proxy.result;
                } else {
                    try {
                        // The stateLoader result is cast to SmartDropData. A CancellationException
                        // is rethrown so cancellation still propagates. Any other exception is
                        // wrapped in ErrorWrapper with code 1, handed to errorSink, and gives a
                        // null result.
                        data = (SmartDropData) dataLoader.stateLoader.invoke();
                    } catch (Exception e) {
                        if (e instanceof CancellationException) {
                            throw e;
                        }
                        dataLoader.errorSink.invoke(new ErrorWrapper(e, 1));
                        data = null;
                    }
                }
                return data;
            }
            case 4: {
                View view = (TextView) this.receiver;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null,
                        V3LegacyAnswerSheet.changeQuickRedirect, true, 14001, new Class[]{TextView.class},
                        Unit.class);
                Unit unitValue;
                if (proxy.isSupported) {
                    unitValue = (Unit) proxy.result;
                } else {
                    // GONE hides the TextView so it also takes no layout space.
                    view.setVisibility(View.GONE);
                    unitValue = Unit.INSTANCE;
                }
                return unitValue;
            }
            case 5: {
                ClassUploadResultActivity activity = (ClassUploadResultActivity) this.receiver;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null,
                        ClassUploadResultActivity.Companion.getChangeQuickRedirect(), true, 19986,
                        new Class[]{ClassUploadResultActivity.class}, Unit.class);
                Unit unitValue;
                if (proxy.isSupported) {
                    unitValue = (Unit) proxy.result;
                } else {
                    // Finishes the activity unless the proxy handles the call.
                    activity.finish();
                    unitValue = Unit.INSTANCE;
                }
                return unitValue;
            }
            case 6:
                return HandWriteBitmapView.createPaint((HandWriteBitmapView) this.receiver);
            case 7:
                return HideVipVideoFELeftMaskAction.createViewModel((HideVipVideoFELeftMaskAction) this.receiver);
            case 8: {
                // Nothing happens when the activity has no bidderHolder. Otherwise the click is
                // logged when DebugConfig.isDebug is set and reported through
                // AdBidder.notifyAdClicked for the holder's outer bidder.
                CsjRewardActivity.BidderHolder listener = ((CsjRewardActivity) this.receiver).bidderHolder;
                if (listener != null) {
                    AdBidder adBidder = listener.outer;
                    if (DebugConfig.isDebug) {
                        AdLogger.log(adBidder.getLogTag() + "onAdClicked");
                    }
                    AdBidder.notifyAdClicked(adBidder);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                String adPosId = (String) this.receiver;
                // The receiver here is an adPosId string, used both as the proxy argument and in
                // the returned message.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adPosId}, null, AdClickStrategy.changeQuickRedirect, true,
                        4252, new Class[]{String.class}, String.class);
                return proxy.isSupported ? (String) proxy.result
                        : android.support.v4.media.TextJoiner.b("策略优化被限制 adPosId : ",
                        adPosId, " 间隔限制不可用");
            }
            case 10: {
                // Releases the activity's clickMotionHolder when one is set; a null holder is
                // skipped.
                ClickMotionHolder clickMotionHolder = ((RewardAdBaseActivity) this.receiver).clickMotionHolder;
                if (clickMotionHolder != null) {
                    clickMotionHolder.release();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Covers every caseId outside 0 to 10. It forwards an ad event carrying the
                // adapter's codePos to the splash callback, and does nothing when the listener or
                // the callback is null.
                HalfSplashView.ClickListener clickListener = ((HalfSplashView) this.receiver).clickListener;
                if (clickListener != null) {
                    YlhHalfSplashAdapter ylhHalfSplashAdapter = clickListener.owner;
                    SplashAdCallback callback = ylhHalfSplashAdapter.getSplashCallback();
                    if (callback != null) {
                        callback.onAdEvent(ylhHalfSplashAdapter.codePos);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
