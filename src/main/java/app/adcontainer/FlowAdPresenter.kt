package app.adcontainer

import android.app.Activity
import ad.flow.AdContext2
import app.foreground.AdBidder
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import java.lang.ref.SoftReference

/** The base of the feed adapters: an [AdBidder] whose ad goes into the feed's container. */
abstract class FlowAdPresenter(
    activityRef: SoftReference<out Activity?>?,
    @JvmField val adContext: AdContext2?,
    adPos: AdPos,
    codePos: CodePos
) : AdBidder(activityRef, adPos, codePos) {

    /** The feed's container is laid out and can take the ad's view. */
    open fun onContainerReady() {}
}
