package app.reward

import ad.flow.FlowAdView
import android.app.Activity
import android.view.ViewGroup
import com.homework.fastad.model.AdPos
import com.homework.fastad.util.AdCountdown
import com.meituan.robust.ChangeQuickRedirect

/**
 * A flow ad with its close and ad-free offer, as its click listeners read it: the close
 * (translate ClickDispatcher kind 9) destroys [adView] and, by [closeMode], offers the ad-free
 * time of [adPos]; a click on the offer (ActivityClickListener) starts [countdown] and reports.
 */
class AdLoader {
    lateinit var adView: FlowAdView
    lateinit var adPos: AdPos
    /** 0 only reports the close, 100 offers the ad-free time unless the tracker says no, else by chance */
    @JvmField var closeMode: Int = 0
    lateinit var countdown: AdCountdown
    @JvmField var scene: String? = null
    @JvmField var pageName: String? = null
    @JvmField var codePos: String? = null
    @JvmField var adId: String? = null
    @JvmField var extra: String? = null
    /** the page the ad shows on, the ad's container, its activity and the close's listener (the popup's) */
    @JvmField var sourcePage: String? = null
    @JvmField var adContainer: ViewGroup? = null
    @JvmField var activity: Activity? = null
    @JvmField var adListener: (() -> Any?)? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
