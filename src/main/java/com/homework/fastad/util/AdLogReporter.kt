package com.homework.fastad.util

import adconfig.AdType
import com.homework.alrato.util.ReportInfo
import com.homework.fastad.common.AdSlot
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos

/**
 * Reports the ad layer's events (loads, shows, click strategy, rewards, cache and strategy states)
 * to the ad log server through ReportInfo; each report is one nlogAid with the ad's common params.
 */
object AdLogReporter {

    /** the ad position, code position and ad type of an event */
    @JvmStatic
    fun appendAdInfo(params: HashMap<String, String>, codePos: CodePos?, adPos: AdPos?, adType: AdType?) {
        adType?.let { params["adType"] = it.adType.toString() }
        adPos?.let {
            it.adId?.let { id -> params["adId"] = id }
            it.adPosReqId?.let { id -> params["adPosReqId"] = id }
        }
        codePos?.let {
            it.codePosId?.let { id -> params["codePosId"] = id }
            it.adnId?.let { id -> params["adnId"] = id }
            it.cpId?.let { id -> params["cpId"] = id }
            var flowGroupId = it.flowGroupId
            var expGroupId = it.expGroupId
            if (flowGroupId == 0 || expGroupId == 0) {
                flowGroupId = adPos?.flowHit?.flowGroupId ?: 0
                expGroupId = adPos?.flowHit?.expGroupId ?: 0
            }
            params["flowGroupId"] = flowGroupId.toString()
            params["expGroupId"] = expGroupId.toString()
            params["price"] = it.price.toString()
            params["action"] = it.action.toString()
        }
    }

    private fun send(nlogAid: String, params: HashMap<String, String>) {
        params["nlogAid"] = nlogAid
        ReportInfo().reportWithDelay(0L, params)
    }

    /**
     * An event of an ad: 1000 rendered, 1001 load or render error (msg the reason).
     */
    @JvmStatic
    fun report(eventId: Int, codePos: CodePos?, adPos: AdPos?, adType: AdType, msg: String?) {
        val params = HashMap<String, String>()
        appendAdInfo(params, codePos, adPos, adType)
        params["eventId"] = eventId.toString()
        msg?.let { params["msg"] = it }
        send("adEvent", params)
    }

    /**
     * A step of the click strategy: 0 off, 1 checked, 2 passed, 3 limited (reason 1 interval,
     * 2 click count, 3 daily shows, 4 download clicks); mutex 0 single position, 1 mixture, 2 mutex.
     */
    @JvmStatic
    fun report(step: Int, reason: Int?, mutex: Int?, adSlot: AdSlot) {
        val params = HashMap<String, String>()
        appendAdInfo(params, adSlot.adCodePos, adSlot.adPos, null)
        params["step"] = step.toString()
        reason?.let { params["reason"] = it.toString() }
        mutex?.let { params["mutex"] = it.toString() }
        send("clickStrategy", params)
    }

    /** the end of a load: succ/fail flags (or error and ad code) and the time it took in ms */
    @JvmStatic
    fun reportLoadCost(adType: AdType, codePos: CodePos?, adPos: AdPos?, error: Int, adCode: Int, costTime: Long) {
        val params = HashMap<String, String>()
        appendAdInfo(params, codePos, adPos, adType)
        params["error"] = error.toString()
        params["adCode"] = adCode.toString()
        params["costTime"] = costTime.toString()
        send("loadCost", params)
    }

    /** a reward video skipped after duration ms */
    @JvmStatic
    fun reportVideoSkipped(adType: AdType, codePos: CodePos, duration: Long, adPos: AdPos) {
        val params = HashMap<String, String>()
        appendAdInfo(params, codePos, adPos, adType)
        params["duration"] = duration.toString()
        send("videoSkipped", params)
    }

    /** whether a reward was given, and whether it was given by display time */
    @JvmStatic
    fun reportRewardResult(codePos: CodePos, adPos: AdPos, rewarded: Boolean, byDisplay: Boolean) {
        val params = HashMap<String, String>()
        appendAdInfo(params, codePos, adPos, AdType.REWARD)
        params["rewarded"] = if (rewarded) "1" else "0"
        params["byDisplay"] = if (byDisplay) "1" else "0"
        send("rewardResult", params)
    }

    /** the state of the flow cache pool: "3" filled from the queue, "4" the pool ran empty */
    @JvmStatic
    fun reportQueueState(state: String) {
        send("cacheQueueState", hashMapOf("state" to state))
    }

    /** the API splash cache: 1 used, 2 not used (msg the reason) */
    @JvmStatic
    fun reportApiCache(state: Int, msg: String?, adPos: AdPos?) {
        val params = HashMap<String, String>()
        appendAdInfo(params, null, adPos, AdType.SPLASH)
        params["state"] = state.toString()
        msg?.let { params["msg"] = it }
        send("apiCache", params)
    }

    /** an ad network's bidding token failed */
    @JvmStatic
    fun log(adnId: String, msg: String) {
        send("biddingToken", hashMapOf("adnId" to adnId, "msg" to msg))
    }
}
