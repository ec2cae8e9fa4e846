/*
 * Decides for each code position whether an ad request should be skipped, based on cooldown state
 * held in controller, and updates that state from fill outcomes. updateStrategy installs the rule
 * and sets ruleReady; checkCoolDown reads a position's state to get a pass percentage;
 * updateResults and recordResult feed outcomes to updateCoolState and queue a save. Every read and
 * change of the rule, ruleReady, bizDate and stateMap happens inside controller.rwMut.write. Until
 * updateStrategy has set ruleReady to true with a non-null rule, checks return 0 and outcomes are
 * dropped.
 */
package com.homework.alrato.util

import ad.splash.DefaultLayoutWidth
import ad.splash.ScaleAnimationHolder
import adconfig.DebugConfig
import androidx.room.DispatchFunction0
import androidx.room.t_2
import com.homework.alrato.common.player.PreviewImageFactory
import com.homework.alrato.common.player.TextureViewFactory
import com.homework.alrato.common.tool.AdConfigSupplier
import com.homework.alrato.common.tool.LoadingDialogFactory
import com.homework.alrato.common.tool.PrintServiceFactory
import com.homework.fastad.model.AdStrategyModel
import com.homework.alrato.model.SmartDropResult
import com.homework.alrato.model.local.CoolState
import com.homework.fastad.util.AnimCompleteAction
import com.homework.fastad.util.BatchIgnoreAction
import com.homework.fastad.util.ClearLog
import com.homework.fastad.util.ConfigChangeLog
import com.homework.fastad.util.SmartDropFilterLog
import kotlin.concurrent.write

/**
 * 智能掉量门面。
 * <p>
 * 委托 [SmartDropStateStore]。
 */
object SmartDropUtil {

    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    // The business date, the saved states, their save, the sampling draw, the logger.
    private val controller = SmartDropStateStore(
        PrintServiceFactory(2),
        LoadingDialogFactory(1),
        DefaultLayoutWidth(1),
        AdConfigSupplier(2),
        AdConfigSupplier(3),
        ActionDispatcher(0),
        ActionDispatcher(0)
    )

    /**
     * 根据冷却状态判断是否跳过请求。
     *
     * @param adType    广告类型
     * @param codePosId 代码位 ID
     * @return filterStrategy: 0=正常加载, 1=冷却跳过
     */
    @JvmStatic
    fun checkCoolDown(adType: Int?, codePosId: String?): Int {
        val act = controller.act

        // A null or empty codePosId, or an adType that handleFlowStatus rejects, returns 0 (load
        // normally) without taking the lock.
        if (codePosId.isNullOrEmpty() || !controller.handleFlowStatus(adType)) {
            act(ScaleAnimationHolder(1, adType, codePosId))
            return 0
        }

        // The value of the write block is the method's result, so every early return@write yields
        // 0.
        return controller.rwMut.write {
            if (!controller.ruleReady) {
                act(AnimCompleteAction(codePosId, 0))
                return@write 0
            }

            val rule = controller.rule ?: return@write 0

            controller.refreshBizDate()

            // A position with no stored state gets a fresh CoolState, which is read here but never
            // put into stateMap.
            val state = controller.stateMap[codePosId] ?: CoolState()
            val currentSkipCount = state.cw

            // Throttling starts only once nf reaches emptyThres, and each cw step lowers the
            // percentage by decStep, never below minRate. Example: emptyThres=3, nf=4, decStep=20,
            // minRate=30 and cw=2 give max(30, 100-40)=60; cw=5 gives max(30, 0)=30; nf=2 gives
            // 100.
            val truePercent = if (state.nf >= rule.emptyThres) {
                rule.minRate.toLong().coerceAtLeast(100L - rule.decStep.toLong() * currentSkipCount)
            } else {
                100L
            }

            // The value from errorLogger is cast to Number and truncated to Int before it is
            // compared with truePercent.
            val randomValue = (controller.errorLogger() as Number).toInt()

            // A value below truePercent passes: with truePercent=60, a value of 45 gives 0 (load)
            // and 75 gives 1 (skip). At truePercent=100, any value under 100 passes.
            val skip = if (randomValue < truePercent) 0 else 1

            act(
                SmartDropFilterLog(
                    codePosId,
                    truePercent,
                    skip,
                    randomValue,
                    controller,
                    state,
                    rule
                )
            )
            skip
        }
    }

    /**
     * 根据各代码位的结果更新冷却状态。
     *
     * @param adType  广告类型
     * @param results codePosId -> SmartDropResult 映射
     */
    @JvmStatic
    fun updateResults(adType: Int?, results: Map<String, SmartDropResult?>?) {
        val act = controller.act

        if (results.isNullOrEmpty() || !controller.handleFlowStatus(adType)) {
            act(BatchIgnoreAction(0, adType, results))
            return
        }

        controller.rwMut.write {
            if (!controller.ruleReady) {
                act(t_2(2))
                return@write
            }

            val rule = controller.rule ?: return@write

            controller.refreshBizDate()

            var modified = false
            // Each entry is logged before it is checked.
            for ((codePosId, result) in results) {
                act(PreviewImageFactory(2, codePosId, result))

                // A code of 0 updates the state as a fill and a code of -1 updates it as no fill;
                // a null result, any other code or an empty codePosId is only logged.
                if (codePosId.isNotEmpty() && (result?.code == 0)) {
                    controller.updateCoolState(codePosId, result.code == 0, rule)
                    modified = true
                } else if (codePosId.isNotEmpty() && result != null && result.code == -1) {
                    controller.updateCoolState(codePosId, result.code == 0, rule)
                    modified = true
                } else {
                    act(TextureViewFactory(2, codePosId, controller))
                }
            }

            // A single save is queued for the whole batch, and only when at least one position
            // changed.
            if (modified) {
                controller.saveQueue.trySend(Unit)
            }
        }
    }

    /**
     * 记录素材结果。
     * 根据填充结果更新冷却状态。
     *
     * @param adType       广告类型
     * @param codePosId    代码位 ID
     * @param filterStrategy 过滤策略结果
     * @param filled       是否填充了广告
     */
    @JvmStatic
    fun recordResult(
        adType: Int?,
        codePosId: String?,
        filterStrategy: Int,
        filled: Boolean
    ) {
        if (DebugConfig.isDebug) {
            AdLogger.e(
                "SmartDrop 素材结果 adType=" + adType + ", codePosId=" + codePosId +
                    ", filterStrategy=" + filterStrategy + ", filled=" + filled
            )
        }
        // A nonzero filterStrategy means this request was filtered, so its outcome is not fed back
        // into the cooldown state.
        if (filterStrategy != 0 || codePosId.isNullOrEmpty()) {
            if (DebugConfig.isDebug) {
                AdLogger.e(
                    "SmartDrop 素材忽略 codePosId=" + codePosId + ", reason=本次过滤或空代码位"
                )
            }
            return
        }

        val act = controller.act

        if (codePosId.isEmpty() || !controller.handleFlowStatus(adType)) {
            act {
                "SmartDrop 素材忽略 codePosId=" + codePosId + ", adType=" + adType + ", filled=" + filled +
                    ", reason=非信息流或规则未就绪"
            }
            return
        }

        controller.rwMut.write {
            if (!controller.ruleReady) {
                act(t_2(2))
                return@write
            }

            val rule = controller.rule ?: return@write

            controller.refreshBizDate()
            // filled goes straight to updateCoolState as the success flag, and a save is queued
            // after every recorded result.
            controller.updateCoolState(codePosId, filled, rule)
            controller.saveQueue.trySend(Unit)
        }
    }

    /**
     * 更新配置。
     * 更新冷却规则。
     *
     * @param config 广告策略配置
     */
    fun updateStrategy(config: AdStrategyModel?) {
        val act = controller.act
        val strategyConfig = config?.config
        val dynamicCoolConfig = strategyConfig?.dynamicCoolConfig
        // Only enable == 1 turns the rule on, but a rule is still built from any config that is
        // present, so rule can be non-null while ruleReady is false.
        val enabled = dynamicCoolConfig != null && dynamicCoolConfig.enable == 1

        val rule = if (dynamicCoolConfig != null) {
            SmartDropStateStore.CoolRule(
                dynamicCoolConfig.emptyThres,
                dynamicCoolConfig.observeCnt,
                dynamicCoolConfig.recoverCnt,
                dynamicCoolConfig.minRate,
                dynamicCoolConfig.decStep
            )
        } else {
            null
        }

        controller.rwMut.write {
            act(ConfigChangeLog(controller, enabled, rule))

            // 之前已启用、本次配置关闭时，进入空回允许模式并清空冷却状态。
            val shouldEnableEmptyAllow: Boolean = controller.ruleReady && !enabled
            val currentBiz = controller.dateProvider() as String
            // The stored states are cleared either when the feature is switched off or when stored
            // data is loaded and its bizDate differs from the current value from dateProvider.
            val needClear =
                shouldEnableEmptyAllow || (controller.loaded && controller.bizDate != currentBiz)

            if (shouldEnableEmptyAllow) {
                controller.discard = true
            }

            if (needClear) {
                act(ClearLog(shouldEnableEmptyAllow, controller))
                controller.stateMap.clear()
            }

            // ruleReady and rule are set only after the clear check, because
            // shouldEnableEmptyAllow must see the previous ruleReady.
            controller.ruleReady = enabled
            controller.rule = rule

            act(DispatchFunction0(controller, 5))

            // bizDate is updated and saved only when stored data is loaded or the feature was just
            // switched off; otherwise the old bizDate stays in place.
            if (controller.loaded || shouldEnableEmptyAllow) {
                controller.bizDate = currentBiz
                controller.saveQueue.trySend(Unit)
            }
        }
    }
}
