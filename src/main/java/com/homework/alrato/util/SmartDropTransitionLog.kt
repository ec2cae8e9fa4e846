/*
 * Builds a one-line description of a SmartDrop counter update and names the transition from before
 * to after under rule. As a () -> String it fits AdLogger's Lazy methods.
 */
package com.homework.alrato.util

import com.homework.alrato.model.local.CoolState

class SmartDropTransitionLog(
    private val before: CoolState,
    private val rule: SmartDropStateStore.CoolRule,
    private val filled: Boolean,
    private val after: CoolState,
    private val store: SmartDropStateStore,
    private val codePosId: String,
) : (() -> String) {
    override fun invoke(): String {
        val transition = when {
            // Example: with emptyThres 3, before.nf 2, unfilled and after.nf 3, the result is
            // 进入冷却.
            before.nf < rule.emptyThres -> {
                when {
                    filled -> "正常填充清零"
                    after.nf >= rule.emptyThres -> "进入冷却"
                    else -> "正常未填充累加"
                }
            }

            after == CoolState() -> "填充达标恢复"
            SmartDropStateStore.saturatedIncrement(before.wr) >= rule.observeCnt -> "窗口失败降频"
            else -> "窗口内累加"
        }
        return "SmartDrop 计数 codePosId=$codePosId, day=${store.bizDate}, filled=$filled, transition=$transition, rule=$rule, before=$before, after=$after"
    }
}
