/*
 * Handles a successful strategy configuration response. A non-null AdStrategyModel goes to
 * onStrategyFetched with the owner, the start time and a true flag. A null body goes to
 * notifyError with a null error, the same route StrategyErrorListener takes for real failures.
 */
package com.homework.alrato.strategy;

import com.baidu.homework.common.net.NetRequest;
import com.homework.fastad.model.AdStrategyModel;
import com.homework.fastad.strategy.AlraToStrategyConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 策略响应监听器
 *
 * <p>处理策略更新请求的响应回调。</p>
 *
 * @see AlraToStrategyConfig
 * @see StrategyErrorListener
 */
public final class StrategyResponseListener extends NetRequest.ResponseListener<AdStrategyModel> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 策略配置实例 */
    public final AlraToStrategyConfig owner;

    /** 请求开始时间 */
    public final long startTime;

    /**
     * 构造函数
     *
     * @param owner      策略配置实例
     * @param startTime  请求开始时间
     */
    public StrategyResponseListener(final AlraToStrategyConfig owner, final long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(final AdStrategyModel response) {
        // When a patch handles the call, the owner is notified of neither success nor failure.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4123,
                new Class[]{AdStrategyModel.class}, void.class).isSupported) {
            return;
        }
        if (response != null) {
            AlraToStrategyConfig.onStrategyFetched(owner, response, startTime, true);
        } else {
            // An empty response is treated as a failure, so this listener never hands a null model
            // to onStrategyFetched.
            AlraToStrategyConfig.notifyError(owner, null);
        }
    }
}
