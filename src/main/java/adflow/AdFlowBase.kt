package adflow

import adconfig.AdType
import adconfig.DebugConfig
import android.app.Activity
import com.homework.alrato.util.AdLogger
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.meituan.robust.ChangeQuickRedirect

/**
 * The base of an ad flow (the reward presenter, the feed view): the ad type it shows, the page it
 * works for ([adListener]) and the ad position that its strategy loads; the reward hooks log each
 * step of a code position.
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

    fun InvokeAd(): AdPos? = adPos

    /** Logs one step of [pos] in this flow. */
    fun ActionId(pos: CodePos?, action: String) {
        if (DebugConfig.isDebug) {
            AdLogger.debug("$adSource ${adPos?.adId} $action：$pos")
        }
    }

    open fun onShowReward(pos: CodePos?) {
        ActionId(pos, "onShowReward")
    }

    open fun topTips(pos: CodePos?) {
        ActionId(pos, "topTips")
    }

    open fun destroy() {
        adPos = null
    }
}
