/*
 * Base for a splash ad whose subclasses supply load and show, holding shared state flags, the host
 * activity, the holder and the container. Items are Comparable so they can be ordered, and
 * compareTo first lets two patch hooks answer before using its own rule.
 */
package ads.tracking

import android.app.Activity
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class PrioritizedAdItem: Comparable<PrioritizedAdItem> {
    abstract fun show(hot: Boolean)
    abstract fun load()
    var activity: Activity? = null
    var isShown = false
    var isLoaded = false//该广告显示是否真正调取成功
    var loadTime : Long = 0//广告视频加载的时间(到可以调取见到第一帧图片前)
    var isExpired = false
    var isClicked = false
    var isDestroyed = false//广告是否披销毁

    open fun reset(){}
    open fun getAdType(): String {
        return ""
    }
    var adHolder: SplashAdHolder? = null
    var container: ViewGroup? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun compareTo(other: PrioritizedAdItem): Int {
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 27875, arrayOf(Any::class.java), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        // The typed hook is tried only when the untyped one declines. Otherwise the order is the
        // difference of hash codes, so two items compare as equal only when their hash codes
        // match.
        val typedResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 27874, arrayOf(PrioritizedAdItem::class.java), Int::class.java)
        if (typedResult.isSupported) {
            return typedResult.result as Int
        }
        return this.hashCode() - other.hashCode()
    }
}
