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
    fun report(action: Int, currentCodePos: CodePos?, winnerCodePos: AdPos?, adType: AdType, msg: String?) {
        val params = HashMap<String, String>()
        appendAdInfo(params, currentCodePos, winnerCodePos, adType)
        params["eventId"] = action.toString()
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

    /**
     * The ad-free popup after an ad's close ([type] 2 a flow ad): step 1 the close was only reported,
     * the popup not offered.
     */
    @JvmStatic
    fun report(adPos: AdPos?, step: Int, type: Int) {
        val params = HashMap<String, String>()
        appendAdInfo(params, null, adPos, null)
        params["step"] = step.toString()
        params["type"] = type.toString()
        send("adFreePopup", params)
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

    /** a code position loaded in its strategy */
    @JvmStatic
    fun reportLoadSuccess(adType: AdType, codePos: CodePos?, adPos: AdPos?) {
        val params = HashMap<String, String>()
        appendAdInfo(params, codePos, adPos, adType)
        send("codePosSuccess", params)
    }

    /** a code position failed in its strategy: code 50400001 not in the layer, 50400002 late, 50400003 failed (with the reason) */
    @JvmStatic
    fun reportLoadFail(adType: AdType, codePos: CodePos?, adPos: AdPos?, msg: String?) {
        val params = HashMap<String, String>()
        appendAdInfo(params, codePos, adPos, adType)
        msg?.let { params["msg"] = it }
        send("codePosFail", params)
    }

    /** a layer of the strategy ended: its level, the time since the layer began and the reason */
    @JvmStatic
    fun reportLayerCost(adPosReqId: String?, type: Int, costTime: Long, level: Int, msg: String?) {
        val params = hashMapOf("type" to type.toString(), "costTime" to costTime.toString(), "level" to level.toString())
        adPosReqId?.let { params["adPosReqId"] = it }
        msg?.let { params["msg"] = it }
        send("layerCost", params)
    }

    /** the strategy of an ad position ended: how (type), the time it ran and what it adds */
    @JvmStatic
    fun reportStrategyEnd(adPosReqId: String?, type: Int, costTime: Long, extra: String?) {
        val params = hashMapOf("type" to type.toString(), "costTime" to costTime.toString())
        adPosReqId?.let { params["adPosReqId"] = it }
        extra?.let { params["extra"] = it }
        send("strategyEnd", params)
    }

    /** the ad queue request of an ad position: its state (3 failed), the time it took and the error */
    @JvmStatic
    fun reportAdRequest(adPos: AdPos?, costTime: Long, state: Int, msg: String?) {
        val params = HashMap<String, String>()
        appendAdInfo(params, null, adPos, null)
        params["costTime"] = costTime.toString()
        params["state"] = state.toString()
        msg?.let { params["msg"] = it }
        send("adRequest", params)
    }

    /** the strategy config request: its state (2 failed), the time it took, the local version and the error */
    @JvmStatic
    fun reportConfig(state: Int, costTime: Long, version: String?, msg: String?) {
        val params = hashMapOf("state" to state.toString(), "costTime" to costTime.toString())
        version?.let { params["version"] = it }
        msg?.let { params["msg"] = it }
        send("strategyConfig", params)
    }

    /** the flow cache answered an ad position from its pool */
    @JvmStatic
    fun reportCacheHit(adPosReqId: String?, cacheId: String?, costTime: Long, scene: String?) {
        val params = hashMapOf("costTime" to costTime.toString())
        adPosReqId?.let { params["adPosReqId"] = it }
        cacheId?.let { params["cacheId"] = it }
        scene?.let { params["scene"] = it }
        send("cacheHit", params)
    }

    /** the flow cache's load of an ad position ended with status (and reason) */
    @JvmStatic
    fun reportCacheResult(adPosReqId: String?, cacheId: String?, costTime: Long, status: Int, reason: String?) {
        val params = hashMapOf("costTime" to costTime.toString(), "status" to status.toString())
        adPosReqId?.let { params["adPosReqId"] = it }
        cacheId?.let { params["cacheId"] = it }
        reason?.let { params["reason"] = it }
        send("cacheResult", params)
    }
}
