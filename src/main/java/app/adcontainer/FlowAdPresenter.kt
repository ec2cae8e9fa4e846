package app.adcontainer

import android.app.Activity
import android.os.SystemClock
import android.view.View
import ad.flow.AdContext2
import app.foreground.AdBidder
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.util.AdError
import com.meituan.robust.ChangeQuickRedirect
import java.lang.ref.SoftReference

/** The base of the feed adapters: an [AdBidder] whose ad goes into the feed's container. */
abstract class FlowAdPresenter(
    activityRef: SoftReference<out Activity?>?,
    @JvmField val adContext: AdContext2?,
    adPos: AdPos,
    codePos: CodePos
) : AdBidder(activityRef, adPos, codePos) {
    companion object {
        /** the hot-patch hook that the split-out lambdas of this class check */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /** the feed slot, as the adapters that size their cards from it name it */
    val adHolder: AdContext2?
        @JvmName("adHolder") get() = adContext

    /** the feed slot, in the call form the API feed adapter uses */
    fun getAdHolder(): AdContext2? = adContext

    /** the slot shows the compact card form */
    @JvmField var compactMode = false

    /** the adapter holds a loaded ad */
    open val isLoaded: Boolean
        get() = notified

    /** The feed's container is laid out and can take the ad's view. */
    open fun onContainerReady() {}

    /** The ad's view is rendered into the slot: the ad is showing from now. */
    fun onAdRendered(view: View) {
        isShowing = true
        showTime = SystemClock.elapsedRealtime()
    }

    /** The feed slot showed the ad to the user: the slot hears of it. */
    fun onAdExposed() {
        adContext?.onExposed(codePos)
    }

    fun notifyLoaded() = onAdLoaded()

    /** The feed ad closes ([byUser]: the user closed it): the slot and the adapter let the ad go. */
    fun closeAd(byUser: Boolean) {
        adContext?.destroy()
        destroy()
    }

    fun notifyError(code: Int, msg: String?) = notifyFail(AdError.create(code.toString(), msg))

    fun notifyFailed(code: Int, msg: String?) = notifyError(code, msg)

    /** the code position's tag that the render-success report carries */
    val sourceTag: String
        get() = logTag

    /** The rendered view went into the slot's container: the ad shows. */
    fun addAdView(view: View) = onAdRendered(view)

    /** The render asks for the ad again: it is loaded anew. */
    fun retryLoad() = load()
}
