/*
 * Mirrors the A listener for the B bidding request: both outcomes end in
 * BiddingRequestHandler.dispatchResult, here always with false as the channel flag, so this result
 * stays apart from the A result. An error is forwarded as a null model. A response is cast to
 * BiddingModel, timed in debug builds against the stored start and then forwarded.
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

public final class BiddingBResponseListener implements ResponseCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final BiddingRequestHandler owner;
    /**
     * Compared with SystemClock.elapsedRealtime, so it must come from the same clock; starting at
     * 2000 and replying at 2120 logs 120.
     */
    public final long startTime;

    public BiddingBResponseListener(BiddingRequestHandler owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onError(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 4198, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        BiddingRequestHandler.dispatchResult(this.owner, false, null);
    }

    @Override
    public void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4199, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        BiddingModel model = (BiddingModel) obj;
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 4197, new Class[]{BiddingModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The elapsed time is logged only in debug builds; the dispatch below runs either way, and
        // the false flag is what separates it from the A listener.
        if (DebugConfig.isDebug) {
            BiddingRequestHandler biddingRequestHandler = this.owner;
            AdLogger.e(biddingRequestHandler.tag + "接收B Bidding 请求结果 耗时：" + (SystemClock.elapsedRealtime() - this.startTime));
        }
        BiddingRequestHandler.dispatchResult(this.owner, false, model);
    }
}
