/*
 * Builds and sends the server bidding request. buildFrequencyParam turns today's per-key device
 * display counts from AdFreeState into a "d1=" JSON parameter, which callers can pass to
 * requestBidding as frequencyParam. requestBidding serialises the ADN list and reads the flow and
 * experiment group IDs and a cached value for the ad position. It packs these into a BiddingTrace
 * and posts it with a BiddingResponseListener and a BiddingErrorListener, both sharing that trace
 * and the caller's callback. Any exception thrown while building or posting becomes a NetError
 * sent to callback.onError.
 */
package com.homework.alrato.strategy;

import com.homework.fastad.strategy.ResponseCallback;

import com.google.gson.Gson;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.NetRequest;
import com.homework.fastad.model.AdPos;
import com.homework.alrato.model.BiddingModel;
import com.homework.alrato.model.ServerBiddingAdn;
import com.homework.fastad.model.local.AdPosFrequencyModel;
import com.homework.alrato.util.AdLogger;
import com.homework.alrato.util.ClientInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.prefs.TimeUtils;
import telberix.AdFreeState;
import strings.StringUtils;
import app.adcache.ApiSpCacheManager;

/**
 * 竞价请求器（Bidding Requester）
 *
 * <p>封装竞价请求流程：构建请求对象、发送网络请求并注册响应与错误监听器。</p>
 *
 * <p><b>请求流程：</b></p>
 * <pre>
 * 1. 收集请求参数
 *    ├─ ADN 配置列表
 *    ├─ 流量组/实验组信息
 *    ├─ 广告位缓存 ID
 *    ├─ 请求来源类型
 *    └─ 频次参数
 * 2. 构建 BiddingTrace 对象
 * 3. 发送网络请求
 * 4. 处理响应回调
 * </pre>
 *
 * @see BiddingResponseListener
 * @see BiddingErrorListener
 */
public final class BiddingRequester {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 构建频次统计参数
     *
     * <p>取 {@link AdFreeState#frequencyModel} 中当天的设备展示次数，
     * 格式为 "d1=" 加上 JSON 对象（key → 当日展示次数）。</p>
     *
     * <p>本地无当天频次数据时返回空字符串。</p>
     *
     * @return 频次参数字符串，无数据时返回空字符串
     */
    public static String buildFrequencyParam() {
        // When a patch supplies a result, that result replaces the whole computation.
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4204,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A missing model, a missing map or an empty map each yield an empty string, the same
        // result as when no entry matches today.
        if (AdFreeState.frequencyModel == null
                || AdFreeState.frequencyModel.frequencyFlowGroupMap == null
                || AdFreeState.frequencyModel.frequencyFlowGroupMap.isEmpty()) {
            return "";
        }
        final java.util.Iterator<Map.Entry<String, AdPosFrequencyModel.FrequencyModel>> iterator =
                AdFreeState.frequencyModel.frequencyFlowGroupMap.entrySet().iterator();
        // An entry counts only if its dayDeviceDate string equals today's date formatted the same
        // way. Counts recorded on earlier days are left out rather than reset.
        final String currentDate = TimeUtils.formatDate(System.currentTimeMillis());
        final Map<String, Integer> freqMap = new HashMap<>();
        Map.Entry<String, AdPosFrequencyModel.FrequencyModel> next;
        AdPosFrequencyModel.FrequencyModel value;
        while (iterator.hasNext()) {
            next = iterator.next();
            // Null entries, keys or values are skipped instead of failing the whole parameter.
            if (next == null || next.getKey() == null || next.getValue() == null) {
                continue;
            }
            value = next.getValue();
            if (currentDate.equals(value.dayDeviceDate)) {
                freqMap.put(next.getKey(), value.dayDeviceCount);
            }
        }
        if (freqMap.isEmpty()) {
            return "";
        }
        // Example: k1 dated today with count 3 and k2 dated yesterday with count 5 give
        // d1={"k1":3}. The key order in the JSON follows HashMap iteration and is not fixed.
        return StringUtils.concat("d1=", new Gson().toJson(freqMap));
    }

    /**
     * 发送竞价请求
     *
     * <p>构建完整的 BiddingTrace 请求对象，发送网络请求并注册响应监听器。</p>
     *
     * <p>异常捕获保证请求失败时回调 onError，不影响 SDK 稳定性。</p>
     *
     * @param adnList        ADN 配置列表
     * @param adPos          广告位配置
     * @param requestFrom    请求来源类型
     * @param frequencyParam 频次参数
     * @param callback       响应回调
     */
    public static void requestBidding(List<ServerBiddingAdn> adnList,
                                      AdPos adPos,
                                      int requestFrom,
                                      String frequencyParam,
                                      ResponseCallback callback) {
        // When the patch proxy handles this call, no request is built or sent.
        if (PatchProxy.proxy(new Object[]{0, adnList, adPos, 0, requestFrom, frequencyParam, callback}, null, changeQuickRedirect, true, 4203, new Class[]{Integer.TYPE, List.class, AdPos.class, Integer.TYPE, Integer.TYPE, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Gson serialises a null adnList as the text null, so the request is still built. A
            // null adPos instead throws on the following lines and ends up in the catch block.
            final String adnListJson = new Gson().toJson(adnList);
            // Both group IDs stay 0 when the ad position has no flowHit.
            int flowGroupId = 0;
            int expGroupId = 0;
            if (adPos.flowHit != null) {
                flowGroupId = adPos.flowHit.flowGroupId;
                expGroupId = adPos.flowHit.expGroupId;
            }
            // The value returned by getCachedPrice is passed into the trace unchanged as
            // adPosCacheId.
            final int adPosCacheId = ApiSpCacheManager.INSTANCE.getCachedPrice(adPos);
            final BiddingModel.BiddingTrace request = BiddingModel.BiddingTrace.create(flowGroupId, expGroupId, adnListJson, adPos.adPosReqId, ClientInfo.get(), requestFrom, adPosCacheId, frequencyParam);

            AdLogger.logLazy(() -> String.format(Locale.getDefault(), "竞价请求 - 请求参数：%s，广告位详情：%s", request, adPos));

            // One log line is written per non-null ADN, each paired with the same trace so entries
            // can be matched to the request.
            if (adnList != null) {
                for (final ServerBiddingAdn adn : adnList) {
                    if (adn != null) {
                        AdLogger.logLazy(() -> String.format(Locale.getDefault(), "竞价请求 - 广告信息：%s，媒体信息：%s", request, adn));
                    }
                }
            }

            final BiddingResponseListener callbackWrapper = new BiddingResponseListener(request, adPos, callback);

            // Outcomes that arrive after posting go through these two listeners. The catch block
            // below only sees exceptions raised synchronously, up to and including this call.
            NetRequest.post(null, request, callbackWrapper, new BiddingErrorListener(request, callback));
        } catch (final Exception e) {
            e.printStackTrace();
            AdLogger.errorLazy(() -> ("bidding cathError:"));

            // 构建错误对象
            final NetError error = new NetError(NetErrorInfo.ERROR_1, e.getMessage() != null ? e.getMessage() : "");
            // 通知回调错误
            callback.onError(error);

        }
    }
}
