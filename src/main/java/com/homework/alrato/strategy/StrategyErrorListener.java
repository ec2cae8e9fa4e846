/*
 * Handles errors from the strategy configuration request. An error whose info carries errorNo 1203
 * is treated as a success: the owner's current strategy model is passed back through
 * onStrategyFetched with its last flag set to false. Any other error, including a null one, is
 * reported with the owner's version and the elapsed time, then forwarded to notifyError.
 */
package com.homework.alrato.strategy;

import android.os.SystemClock;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.NetRequest;
import com.homework.fastad.strategy.AlraToStrategyConfig;
import com.homework.fastad.util.AdLogReporter;
import com.homework.alrato.util.AdLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import adconfig.DebugConfig;

/**
 * 策略错误监听器
 *
 * <p>处理策略更新请求的错误回调。</p>
 *
 * @see AlraToStrategyConfig
 * @see StrategyResponseListener
 */
public final class StrategyErrorListener extends NetRequest.ErrorListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 策略配置实例 */
    public final AlraToStrategyConfig owner;

    /** 请求开始时间（elapsedRealtime） */
    public final long startTime;

    /**
     * 构造函数
     *
     * @param owner      策略配置实例
     * @param startTime  请求开始时间
     */
    public StrategyErrorListener(final AlraToStrategyConfig owner, final long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onErrorResponse(final NetError error) {
        // When a patch handles the call, neither the 1203 check nor the report runs.
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4125,
                new Class[]{NetError.class}, void.class).isSupported) {
            return;
        }
        if (error != null) {
            final NetErrorInfo errInfo = error.getErrorInfo();
            // 1203：配置版本未过期，沿用本地策略
            if (errInfo != null && errInfo.errorNo == 1203) {
                if (DebugConfig.isDebug) {
                    AdLogger.debug("getConfig版本校验 未过期");
                }
                // This re-applies the locally held model from getStrategyModel(). The false flag
                // contrasts with the true that StrategyResponseListener passes for a freshly
                // fetched model.
                AlraToStrategyConfig.onStrategyFetched(owner, owner.getStrategyModel(), startTime, false);
                return;
            }
        }
        final String version = String.valueOf(owner.getVersion());
        // The elapsed time uses SystemClock.elapsedRealtime, so startTime must come from the same
        // clock. String.valueOf turns a null error into the text null in the report.
        AdLogReporter.reportConfig(2, SystemClock.elapsedRealtime() - startTime, version, String.valueOf(error));
        AlraToStrategyConfig.notifyError(owner, error);
    }
}
