package adflow

import ad.flow.AdContext
import adapter.AdLoadListener
import adconfig.AdType
import adconfig.DebugConfig
import android.app.Activity
import auction.ReportEvent
import com.homework.alrato.strategy.AdSession
import com.homework.alrato.strategy.CacheStrategy
import com.homework.alrato.strategy.LayeredLoadStrategy
import com.homework.alrato.strategy.StrategyResolver
import com.homework.fastad.strategy.BiddingRequestHandler
import com.homework.alrato.util.AdLogger
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.strategy.AlraToStrategyConfig
import com.homework.fastad.util.AdError
import com.homework.fastad.util.AdShowHelper
import com.meituan.robust.ChangeQuickRedirect

/**
 * The base of an ad flow (the reward presenter, the feed view): the ad type it shows, the page it
 * works for ([adListener]) and the ad position that its strategy ([session]) loads; a feed page
 * (an [AdContext]) hears the request, the failure, the exposure and the clicks.
 */
open class AdFlowBase(
    @JvmField val activity: Activity,
    @JvmField val adListener: AdBase,
    @JvmField val adSource: AdType
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /** the ad position that the flow's strategy loads */
    @JvmField
    var adPos: AdPos? = null

    /** the strategy that loads [adPos]; it shows its winner in the flow's slot as soon as one is picked */
    @JvmField
    var session: AdSession? = null

    @JvmField
    var destroyed = false

    val adBase: AdBase
        get() = adListener

    fun InvokeAd(): AdPos? = adPos

    /** Logs one step of [pos] in this flow. */
    fun reportPos(pos: CodePos?, action: String) {
        if (DebugConfig.isDebug) {
            AdLogger.debug("$adSource ${adPos?.adId} $action：$pos")
        }
    }

    /**
     * Loads the position's ads through the strategy its config names (server bidding, a feed's
     * cache, else layered with client bidding): its code positions in one layer, each through the
     * network adapter that AdShowHelper finds for it; with no position or none of its adapters,
     * the load fails.
     */
    open fun loadAd(adPosId: String) {
        if (destroyed) return
        val pos = AlraToStrategyConfig.instance.getAdPos(adPosId)
        adPos = pos
        val page = adListener as? AdContext
        val failed = object : AdLoadListener {
            override fun onAdFailed(error: AdError) {
                page?.onAdLoadFailed(error)
            }
        }
        val strategy: AdSession = when (StrategyResolver.resolveStrategy(adPosId, adSource)) {
            4 -> BiddingRequestHandler(adPosId, adSource, this, null).also { it.listener = failed }
            5 -> CacheStrategy(adPosId, adSource, this, null).also { it.listener = failed }
            else -> LayeredLoadStrategy(adPosId, adSource, failed, null)
        }
        strategy.adPos = pos
        strategy.adFlow = this
        val codePosList = pos?.codePosList?.filterNotNull().orEmpty()
        for (codePos in codePosList) {
            val adapter = AdShowHelper.resolveAdapter(true, pos, codePos, adSource, this) ?: continue
            strategy.adapters[codePos] = adapter
            strategy.pendingCodePos.add(codePos)
        }
        session = strategy
        if (strategy.pendingCodePos.isEmpty()) {
            page?.onAdLoadFailed(AdError.create("9919", "no code position for $adPosId"))
            return
        }
        strategy.layers.add(ArrayList(strategy.pendingCodePos))
        page?.onAdRequest()
        // the client-bidding candidates load beside the layers; the server bidding loads once its answer is in
        strategy.startClientBidding(1)
        if (strategy !is BiddingRequestHandler) strategy.startLoading()
    }

    /** The strategy found no ad to show: the page hears the failure. */
    open fun onError(error: AdError) {
        (adListener as? AdContext)?.onAdLoadFailed(error)
    }

    /** The strategy shows its winner once it is picked; a later show only logs. */
    open fun show(activity: Activity?) {
        reportPos(session?.winnerAdapter?.codePos, "show")
    }

    open fun onExposed(posCode: CodePos) {
        reportPos(posCode, "onExposed")
        (adListener as? AdContext)?.onAdShow()
    }

    open fun onClick(posCode: CodePos, clickExtraInfo: ReportEvent) {
        reportPos(posCode, "onClick")
        (adListener as? AdContext)?.onAdClicked()
    }

    /** A report of the shown ad: a click counts as one. */
    open fun onReport(adData: Any?, event: ReportEvent) {
        session?.winnerAdapter?.codePos?.let { onClick(it, event) }
    }

    open fun onShowReward(pos: CodePos?) {
        reportPos(pos, "onShowReward")
    }

    open fun topTips(pos: CodePos?) {
        reportPos(pos, "topTips")
    }

    open fun destroy() {
        session?.release()
        session?.destroyBidders()
        session = null
        adPos = null
    }
}
