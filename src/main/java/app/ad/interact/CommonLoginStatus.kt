package app.ad.interact

import adconfig.AdType
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.AnimationDrawable
import android.view.View
import app.motion.AccData
import app.motion.ClickMotion
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.common.tool.AdTimerTask
import com.homework.fastad.common.tool.ReportAdnInfo
import com.homework.fastad.common.tool.ShakeDetector
import exposure.ExposureTracker
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The render of one API interstitial ad: its render model and slot, the activity and view it shows
 * on, its dialog, the interaction (animation, timer or shake detector) and the exposure watch.
 * Clicks go through [handleClick], which reports them to the ad network.
 */
open class CommonLoginStatus(
    @JvmField val renderModel: RenderModel,
    @JvmField val adSlot: AdSlot
) {
    /** set once when the render is torn down */
    @JvmField val destroyed = AtomicBoolean(false)
    @JvmField var activity: Activity? = null
    @JvmField var rootView: View? = null
    @JvmField var renderListener: RenderListener? = null
    @JvmField var listener: Listener? = null
    @JvmField var owner: Owner? = null
    @JvmField var dialog: Dialog? = null
    @JvmField var pendingDialog: Dialog? = null
    @JvmField var shakeAnimation: AnimationDrawable? = null
    @JvmField var interactHandle: AdTimerTask? = null
    @JvmField var strategyInteractHandle: ShakeDetector? = null
    @JvmField var exposureTracker: ExposureTracker? = null

    /** The render result of the dialog. */
    interface RenderListener {
        fun onRenderSuccess()

        fun onRenderFail(code: Int, msg: String?)
    }

    /** The adapter of the dialog ([outer]), closed once the dialog's exposure is seen. */
    interface Listener {
        val outer: Closeable?
    }

    /** The page that the dialog is shown over, told when it closes. */
    interface Owner {
        fun onDialogClosed()
    }

    /** Shows the ad in the given [style]; subclasses build their view on [activity]. */
    open fun show(style: Int) {}

    /**
     * A click on the ad: [clickArea] and [clickSource] say where and how (touch or the interaction),
     * [motion] or [accData] carry the gesture.
     */
    fun handleClick(activity: Activity, clickArea: Int, clickSource: Int, motion: ClickMotion?, accData: AccData? = null) {
        if (destroyed.get() || activity.isFinishing) return
        ReportAdnInfo.INSTANCE.report(
            AdType.INTERSTITIAL, renderModel.reportInfo?.click, rootView, clickArea, clickSource,
            adSlot.adCodePos, motion, accData
        )
    }

    /** Stops the interaction and the exposure watch. */
    open fun destroy() {
        shakeAnimation?.stop()
        shakeAnimation = null
        interactHandle?.destroy()
        interactHandle = null
        strategyInteractHandle?.destroy()
        strategyInteractHandle = null
        exposureTracker?.release()
        exposureTracker = null
    }

    /** Releases the render once its dialog has closed. */
    fun release() {
        destroy()
    }
}
