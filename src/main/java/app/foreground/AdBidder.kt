package app.foreground

import android.app.Activity
import android.os.SystemClock
import auction.AuctionResult
import auction.ReportEvent
import com.homework.alrato.util.AdLogger
import com.homework.alrato.util.TokenCallback
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AdError
import com.homework.fastad.util.ActivityUtils
import com.meituan.robust.ChangeQuickRedirect
import java.lang.ref.SoftReference

/**
 * The mediation core of one code position (its logs call it BaseSupplierAdapter): it loads the ad
 * network's ad, tells [baseListener] (the strategy that runs the ad position) how the load went,
 * shows the ad when the strategy picks it and releases it. Each ad network's adapter fills the
 * hooks [loadAd], [showAd], [release] and, when it bids, [getEcpm] and [onAuctionResult].
 */
abstract class AdBidder(
    @JvmField var activityRef: SoftReference<out Activity?>?,
    adPos: AdPos?,
    codePos: CodePos?
) {
    /** for an adapter whose own constructor sets [activityRef], [adPos] and [codePos] */
    constructor() : this(null, null, null)

    lateinit var adPos: AdPos
    lateinit var codePos: CodePos

    init {
        if (adPos != null) this.adPos = adPos
        if (codePos != null) this.codePos = codePos
    }

    /** What the strategy hears from its code positions. */
    interface Listener {
        fun onAdLoaded(codePos: CodePos)

        fun onBidLoaded(codePos: CodePos)

        fun onLoadFailed(codePos: CodePos, error: AdError)

        fun onShowFailed(codePos: CodePos, error: AdError)

        fun onAdClicked(codePos: CodePos)
    }

    @JvmField var baseListener: Listener? = null
    /** the page that holds the ad; it hears the ad's clicks with [adData] */
    @JvmField var host: AdHost? = null
    /** the ad network's loaded ad */
    @JvmField var adData: Any? = null
    /** the load was told to the listener once (a second success is not told again) */
    @JvmField var notified = false
    @JvmField var isShowing = false
    /** elapsedRealtime when the ad was shown */
    @JvmField var showTime = 0L
    /** the ad stays loaded for the cache after its position is done with it */
    @JvmField var holdForCache = false
    @JvmField var isInCache = false
    val logTag: String
        get() = "BaseSupplierAdapter[${adPos.adId} ${codePos.adnId} ${codePos.codePosId}] "
    private var destroyed = false

    val activity: Activity?
        get() = activityRef?.get()

    /** the ad position's base config, which the CSJ adapters copy onto their slot before a load */
    val adPosConfig: AdPos.AdPosBaseConfig?
        get() = adPos.config

    /** Loads the ad network's ad; a throw is a failed load. */
    fun load() {
        codePos.adStatus = 0
        codePos.adStartLoadTime = SystemClock.elapsedRealtime()
        try {
            loadAd()
        } catch (e: Throwable) {
            onLoadFailed(AdError.create("9902", "BaseSupplierAdapter load Throwable"))
        }
    }

    /** Shows the loaded ad in the activity that [activityRef] holds. */
    fun doShow() {
        if (ActivityUtils.isInvalid(activity)) {
            onShowFailed(AdError.create("9903", "show Ad but Activity is destroy"))
            return
        }
        codePos.adExposureTime = System.currentTimeMillis()
        showAd()
    }

    /** Releases the ad, unless the cache holds it. */
    fun destroy() {
        if (destroyed || holdForCache) return
        destroyed = true
        isShowing = false
        release()
    }

    fun isDestroyed(): Boolean = destroyed

    /** The price that the ad network bid, in cents; the strategy's price when it gives none. */
    fun getBidPrice(): Int = getEcpm()

    /** Tells the loaded ad to the listener, once. */
    fun onAdLoaded() {
        if (notified || destroyed) return
        notified = true
        codePos.adStatus = 1
        codePos.adLoadedCostTime = SystemClock.elapsedRealtime() - codePos.adStartLoadTime
        val listener = baseListener
        if (listener == null) {
            AdLogger.log(logTag + "baseListener is null")
        } else if (codePos.action == 4) {
            codePos.price = getBidPrice()
            listener.onBidLoaded(codePos)
        } else {
            listener.onAdLoaded(codePos)
        }
    }

    fun onLoadFailed(error: AdError) {
        AdLogger.log(logTag + "load failed: " + error.errorCode + " " + error.errorMsg)
        codePos.adStatus = 0
        if (!destroyed) baseListener?.onLoadFailed(codePos, error)
    }

    fun onShowFailed(error: AdError) {
        AdLogger.log(logTag + "show failed: " + error.errorCode + " " + error.errorMsg)
        isShowing = false
        baseListener?.onShowFailed(codePos, error)
    }

    /** A failure of the ad network: before the ad is loaded it failed to load, after that to show. */
    fun notifyFail(error: AdError) {
        if (notified) onShowFailed(error) else onLoadFailed(error)
    }

    fun notifyFailed(error: AdError) = notifyFail(error)

    /** A click on the ad: the host hears it with the ad's data, the strategy through the listener. */
    fun onAdClicked(event: ReportEvent) {
        host?.onReport(adData, event)
        notifyAdClicked(this)
    }

    fun notifyAdClicked(event: ReportEvent) = onAdClicked(event)

    protected abstract fun loadAd()

    protected abstract fun showAd()

    protected open fun release() {}

    /** The ad network's bid; the strategy's price by default. */
    open fun getEcpm(): Int = codePos.price

    /**
     * Asks a server-bidding ad network for its bidding token of [codePos] and hands it to
     * [callback]; a network that gives none hands on no token.
     */
    open fun requestBiddingToken(codePos: CodePos, callback: TokenCallback?) {
        callback?.onResult(null)
    }

    /** Tells a bidding ad network whether it won the auction. */
    open fun onAuctionResult(result: AuctionResult?) {}

    companion object {
        /** the hot-patch hook that the split-out lambdas of this class check */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun notifyAdClicked(bidder: AdBidder) {
            AdLogger.log(bidder.logTag + "onAdClicked")
            bidder.baseListener?.onAdClicked(bidder.codePos)
        }
    }
}
