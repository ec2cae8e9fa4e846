/*
 * Handles a successful bidding response. It logs the trace and the response, feeds the response's
 * bidReqMap into SmartDropUtil keyed by the ad position's adType, then hands the response to the
 * ResponseCallback. BiddingRequester creates it alongside a BiddingErrorListener over the same
 * trace and callback.
 */
package com.homework.alrato.strategy;

import com.homework.fastad.strategy.ResponseCallback;

import com.baidu.homework.common.net.NetRequest;
import com.homework.fastad.model.AdPos;
import com.homework.alrato.model.BiddingModel;
import com.homework.alrato.util.AdLogger;
import com.homework.alrato.util.SmartDropUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

/**
 * 竞价响应监听器
 *
 * <p>处理竞价请求的响应回调，包括：</p>
 * <ul>
 *   <li>解析竞价响应数据</li>
 *   <li>更新智能丢弃结果</li>
 *   <li>通知回调</li>
 * </ul>
 *
 * @see BiddingRequester
 * @see ResponseCallback
 */
public final class BiddingResponseListener extends NetRequest.ResponseListener<BiddingModel> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 竞价请求参数 */
    public final BiddingModel.BiddingTrace request;

    /** 广告位配置 */
    public final AdPos adPos;

    /** 响应回调 */
    public final ResponseCallback callback;

    /**
     * 构造函数
     *
     * @param request  竞价请求参数
     * @param adPos    广告位配置
     * @param callback 响应回调
     */
    public BiddingResponseListener(final BiddingModel.BiddingTrace request, final AdPos adPos,
                                   final ResponseCallback callback) {
        this.request = request;
        this.adPos = adPos;
        this.callback = callback;
    }

    @Override
    public void onResponse(final BiddingModel response) {
        // When a patch handles the call, the logging, the smart-drop update and the callback are
        // all skipped.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4219,
                new Class[]{BiddingModel.class}, void.class).isSupported) {
            return;
        }
        AdLogger.logLazy(() -> String.format(Locale.getDefault(), "竞价请求响应 - %s，响应：%s", request, response));
        if (response != null) {
            // The smart-drop results are updated before the callback runs, so code reacting to the
            // callback already sees them. A null response skips this step and does not touch
            // adPos.
            SmartDropUtil.updateResults(adPos.adType, response.bidReqMap);
        }
        // A null response is still forwarded to onResponse rather than being turned into an error.
        callback.onResponse(response);
    }
}
