package com.homework.alrato.strategy

import com.homework.fastad.strategy.SplashStrategyHelper

import app.foreground.AdBidder
import adconfig.DebugConfig
import androidx.room.support.l_2
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.ActivityUtils
import com.homework.alrato.util.AdLogger

class ClientBiddingStrategy(val bidConfig: LayeredLoadStrategy) :
    SplashStrategyHelper(bidConfig) {

    /** 竞价轮次管理，持有本轮候选 */
    val round = BiddingStrategyManager(bidConfig)

    /** 取出本轮 ylh 客户端竞价候选（按广告对象去重）并清理候选池，再交给轮次统一处理 */
    fun destroyCandidates(receivedCandidatesCount: AdBidder?, candidates: List<CodePos>) {
        val list = ArrayList<ClientBiddingRound.Candidate>()
        // Filtering, dedup and clearing run under one lock so RetainForFeedbackFunction cannot add
        // between the copy and the removal.
        synchronized(round.candidates) {
            val list2 = round.candidates
            val list3 = ArrayList<ClientBiddingRound.Candidate>()
            for (b in list2) {
                val current = b.codePos
                if (current.action == 4 && current.adnId == "ylh" && ActivityUtils.isClientBidding(b.codePos)) {
                    list3.add(b)
                }
            }
            val seenAdObjects = HashSet<Any?>()
            val destination = ArrayList<ClientBiddingRound.Candidate>()
            for (b in list3) {
                // Keeps the first candidate per adObject; e.g. three ylh entries sharing two ad
                // objects yield two.
                if (seenAdObjects.add(b.adObject)) {
                    destination.add(b)
                }
            }
            list.addAll(destination)
            list2.removeAll(l_2(1) as (ClientBiddingRound.Candidate) -> Boolean)
        }
        if (DebugConfig.isDebug) AdLogger.e("${round.host.tag}【优良汇竞报追踪】触发=主动destroy，候选数=${list.size}，winner=${receivedCandidatesCount?.winner}，候选=${list.map { it.codePos.codePosId }}")
        // Dispatch happens outside the lock so result handling never blocks pool updates.
        round.dispatchResults(list, receivedCandidatesCount, candidates)
    }
}
