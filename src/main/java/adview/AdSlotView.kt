/*
 * Removes one shake view from an ad container. The companion extension decides whether a view is a
 * shake view by reading a reflected field, held in a lazily created cache, and scanning the
 * listener values it holds for a map tagged "shake_compat". When that field is unavailable or
 * reading it fails, it accepts any view whose class is exactly View. removeShakeView applies that
 * test to the container's children and then clears shakeRemovalPending.
 */
package adview

import ad.splash.BaseAdRender
import android.util.SparseArray
import android.view.View
import com.alrato.csj.half.open.CsjAdSlot
import com.homework.fastad.common.AdSlot
import com.homework.alrato.common.tool.LoadingDialogFactory
import com.homework.alrato.util.AdLogger
import adconfig.DebugConfig
import java.lang.reflect.Field
import lazyinit.Lazy2
import lazyinit.LazyFactory

abstract class AdSlotView(slot: AdSlot) : BaseAdRender<CsjAdSlot>(slot) {
    companion object {
        @JvmField
        val sShakeFieldCache: Lazy2 = LazyFactory.create(LoadingDialogFactory(3))

        @JvmStatic
        fun View.isShakeCompatView(): Boolean {
            // With no field in the cache, the test falls back to an exact-class check, so View
            // subclasses are never matched.
            val mListenerInfo = sShakeFieldCache.value as Field?
            if (mListenerInfo == null) {
                return this::class.java == View::class.java
            }
            return try {
                val info = mListenerInfo.get(this)
                val mListeners = info as? SparseArray<*>
                if (mListeners != null) {
                    for (i in 0 until mListeners.size()) {
                        val listener = mListeners.valueAt(i)
                        // Only values that are Maps are inspected and other listener types are
                        // skipped; the first matching entry ends the scan.
                        if ((listener as? Map<*, *>)?.get("tag") == "shake_compat") {
                            return true
                        }
                    }
                }
                false
            } catch (e: Throwable) {
                this::class.java == View::class.java
            }
        }
    }

    fun removeShakeView() {
        val adSlot = currentSlot //获取adSlot
        try {
            // 获取广告view父布局
            val adContainer = container ?: return

            // 遍历容器内部布局，过滤掉shake view
            val count = adContainer.childCount
            // The child count is read once, and the loop stops right after the first removal, so
            // the index range never goes stale and at most one child is removed.
            for (i in 0 until count) {
                val displayChild = adContainer.getChildAt(i)
                if (displayChild::class.java == View::class.java && displayChild.isShakeCompatView()) {
                    adContainer.removeView(displayChild)
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (DebugConfig.isDebug) {
                AdLogger.error("${adSlot.adPos.adId} :${adSlot.adCodePos.codePosId}")
            }
            // The finally block also runs when a missing container returns early, so the pending
            // flag is reset on every path.
            shakeRemovalPending = false
        }
    }
}
