/*
 * Handles a failed bidding network request. It logs the BiddingTrace together with the error, and
 * also logs at error level when the error is non-null. It then forwards the error, which may be
 * null, to the ResponseCallback that BiddingRequester also passes to the matching
 * BiddingResponseListener.
 */
package com.homework.alrato.strategy;

import com.homework.fastad.strategy.ResponseCallback;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.homework.alrato.model.BiddingModel;
import com.homework.alrato.util.AdLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

/**
 * 竞价错误监听器
 *
 * <p>处理竞价请求的错误回调。</p>
 *
 * @see BiddingRequester
 * @see ResponseCallback
 */
public final class BiddingErrorListener extends NetRequest.ErrorListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 竞价请求参数 */
    public final BiddingModel.BiddingTrace request;

    /** 响应回调 */
    public final ResponseCallback callback;

    /**
     * 构造函数
     *
     * @param request  竞价请求参数
     * @param callback 响应回调
     */
    public BiddingErrorListener(final BiddingModel.BiddingTrace request, final ResponseCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(final NetError error) {
        // When the patch proxy reports the call as handled by a patch, the logging and the
        // callback below are skipped entirely.
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4222,
                new Class[]{NetError.class}, void.class).isSupported) {
            return;
        }
        AdLogger.logLazy(() -> String.format(Locale.getDefault(), "获取竞价失败 - %s：%s", request, error));
        if (error != null) {
            AdLogger.errorLazy(() -> "bidding onError: " + error);
        }
        // This runs even when error is null, so callback implementations receive a null NetError
        // in that case.
        callback.onError(error);
    }
}
