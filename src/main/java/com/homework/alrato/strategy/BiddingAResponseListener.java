/*
 * Receives the result of the A bidding request and forwards it to the owning BiddingRequestHandler
 * through its static dispatchResult, always with true as the channel flag. A network error and a
 * successful response take the same single path into the handler. An error arrives there as a null
 * model, and a success arrives as the response cast to BiddingModel. When debugging is on, a
 * success also logs how long the request took, measured from the stored start time.
 */
package com.homework.alrato.strategy;

import com.homework.fastad.strategy.BiddingRequestHandler;
import com.homework.fastad.strategy.ResponseCallback;

import android.os.SystemClock;

import com.baidu.homework.common.net.NetError;
import com.homework.alrato.model.BiddingModel;
import com.homework.alrato.util.AdLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import adconfig.DebugConfig;

public final class BiddingAResponseListener implements ResponseCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final BiddingRequestHandler owner;
    /**
     * Must be taken from SystemClock.elapsedRealtime for the logged duration to mean anything; a
     * start of 10000 and a reply at 10350 logs 350.
     */
    public final long startTime;

    public BiddingAResponseListener(BiddingRequestHandler owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onError(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 4195, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failure reaches the handler as a null model, the same value a null response would
        // give.
        BiddingRequestHandler.dispatchResult(this.owner, true, null);
    }

    @Override
    public void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4196, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws ClassCastException if the response is not a BiddingModel; a null response passes
        // through as a null model.
        BiddingModel model = (BiddingModel) obj;
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 4194, new Class[]{BiddingModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DebugConfig.isDebug) {
            BiddingRequestHandler biddingRequestHandler = this.owner;
            AdLogger.e(biddingRequestHandler.tag + "接收A Bidding 请求结果 耗时：" + (SystemClock.elapsedRealtime() - this.startTime));
        }
        BiddingRequestHandler.dispatchResult(this.owner, true, model);
    }
}
