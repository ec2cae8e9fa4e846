/*
 * Disables an interaction on a rendered YLH native ad by reaching into its view objects through
 * reflection. degrade is the entry point: the paused flag makes later calls return early, the
 * reflective work runs with every throwable caught, and the closed and load-state fields are reset
 * afterwards in all cases. ClickRegister separately marks each click view clickable.
 */
package alrato.degrade

import ad.splash.BaseAdController
import adconfig.DebugConfig
import com.alrato.ylh.util.YlhViewUtil
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.alrato.util.AdLogger
import com.qq.e.ads.nativ.NativeUnifiedADData
import java.lang.reflect.Field

open class BaseAdRenderer(
    val nativeAd: NativeUnifiedADData, val renderModel: RenderModel, slot: AdSlot
) : BaseAdController<AdSlot>(slot) {

    /** Makes the ad's click views ([clickViews]) clickable; the adapter binds them to the ad. */
    inner class ClickRegister {
        fun registerClickableView() {
            for (view in clickViews) {
                view.isClickable = true
            }
        }
    }

    val clickRegister = ClickRegister()

    fun degrade() {
        val adSlot = this.adSlot
        if (this.isPaused) {
            return
        }
        // Set before the work starts, so a nested or repeated call returns at the check above.
        this.isPaused = true
        try {
            degradeInternal()
        } catch (th: Throwable) {
            th.printStackTrace()
        } finally {
            // Runs even when degradeInternal throws or returns early at a null lookup.
            this.isClosed = false
            this.loadState = 0
            if (DebugConfig.isDebug) {
                logDegrade(adSlot)
            }
        }
    }

    // Reaches into the YLH ad view by reflection, clears the listener maps of its
    // inner helper objects and stops them.
    private fun degradeInternal() {
        // Each lookup below that finds nothing returns quietly and leaves the ad untouched.
        val view = this.container ?: return

        val extraMatchingFrameLayout = YlhViewUtil.findAdView(view) ?: return
        val declaredMField: Field = extraMatchingFrameLayout.javaClass.getDeclaredField("a")
        declaredMField.isAccessible = true
        val renderDataObject: Any = declaredMField.get(extraMatchingFrameLayout) ?: return
        val other: Any = renderDataObject.javaClass.getMethod("c").invoke(renderDataObject)
            ?: return

        // runCatching turns a missing method into null, so the second lookup is still tried.
        val interceptClick = runCatching {
            other.javaClass.getMethod("h").invoke(other)
        }.getOrNull()
        val renderDo = runCatching {
            other.javaClass.getMethod("j").invoke(other)
        }.getOrNull()

        // Zero, one or two targets remain, depending on which lookups succeeded.
        val targets = arrayOf(interceptClick, renderDo).filterNotNull()
        for (onDetach in targets) {
            runCatching {
                val superclass = onDetach.javaClass.superclass
                if (superclass != null) {
                    // getDeclaredField sees only fields of that exact class, so the map is read
                    // from the superclass.
                    val declaredField = superclass.getDeclaredField("c")
                    declaredField.isAccessible = true
                    (declaredField.get(onDetach) as? MutableMap<*, *>)?.clear()
                }
            }
            // Kept in its own runCatching so stop is still tried when clearing the map fails.
            runCatching {
                onDetach.javaClass.getMethod("stop").invoke(onDetach)
            }
        }
    }

    private fun logDegrade(slot: AdSlot) {
        AdLogger.e(
            "YLH 降级摇一摇" + slot.adPos.adId + " :" + slot.adCodePos.codePosId
        )
    }

}
