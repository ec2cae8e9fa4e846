/*
 * Acts as a per-candidate callback for a BiddingStrategyManager, deciding for each AdCandidate
 * whether its ad object is parked in the manager's shared candidates list for later feedback or
 * destroyed at once.
 */
package com.homework.alrato.strategy

import adconfig.DebugConfig
import com.homework.fastad.util.ActivityUtils
import com.homework.alrato.util.AdLogger

/**
 * ylh 客户端竞价且仍持有广告对象的候选留入候选池（同一广告对象只留一份），其余立即释放。
 */
class RetainForFeedbackFunction(
    private val receiver: BiddingStrategyManager
) : Function1<BidCoordinator.AdCandidate, Unit> {
    override fun invoke(p1: BidCoordinator.AdCandidate) {
        val adCandidate = p1
        val current = adCandidate.codePos
        val isYlhClientBidding = current.action == 4 && current.adnId == "ylh" && ActivityUtils.isClientBidding(adCandidate.codePos)
        // An already destroyed ad object is not kept even for a ylh client bid, so it takes the
        // destroy branch.
        val hasAdObject = isYlhClientBidding && !adCandidate.adObject.isDestroyed()
        if (hasAdObject) {
            val candidates = receiver.candidates
            synchronized(candidates) {
                // Duplicates are matched by reference under the list lock, and a duplicate is
                // neither added nor destroyed.
                if (candidates.isNotEmpty() && candidates.any { a -> a.adObject === adCandidate.adObject }) return Unit
                candidates.add(adCandidate)
                if (DebugConfig.isDebug) AdLogger.e("${receiver.host.tag}【优良汇竞报追踪】保留候选：current=$current，hasAdObject=$hasAdObject")
            }
        } else {
            if (DebugConfig.isDebug) AdLogger.e("${receiver.host.tag}【优良汇竞报追踪】立即释放：current=$current，isYlhClientBidding=$isYlhClientBidding，hasAdObject=$hasAdObject")
            adCandidate.adObject.destroy()
        }
    }
}
