/*
 * Drops a stale server bidding reply by comparing the round's pendingTask with the coordinator
 * held in the shared ObjectRef. Only a match forwards the position, coordinator and list to the
 * host.
 */
package com.homework.alrato.strategy

import kotlin.jvm.internal.Ref

/**
 * 仅当 coordinator 仍是当前等待中的轮次时，才把服务端竞价结果交给宿主处理。
 */
class CoordinatorGateFunction(
    val round: BiddingStrategyManager,
    val coordinator: Ref.ObjectRef<ClientBiddingRound?>,
    val position: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val noBidKeysSuccess = p1 as List<*>
        // A null element throws instead of being compared.
        if (round.pendingTask != coordinator.element ?: throw UninitializedPropertyAccessException("lateinit property coordinator has not been initialized")) return Unit
        round.host.onServerBiddingResult(position, coordinator.element ?: throw UninitializedPropertyAccessException("lateinit property coordinator has not been initialized"), noBidKeysSuccess)
        return Unit
    }
}
