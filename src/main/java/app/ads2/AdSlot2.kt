/*
 * Base for ad slots: subclasses supply an AdHolder, an init step and a show step. Slots are equal
 * when they share the same AdHolder instance, hash by that holder's id, and sort in ascending
 * sortOrder. Each overridden method first offers the call to a Robust hot patch through
 * changeQuickRedirect and returns the patch's result when the patch supports the call.
 */
package app.ads2

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.ads.advertise.AdvertiseConfig

abstract class AdSlot2 : Comparable<AdSlot2> {
    /**
     * Sort key for compareTo: lower values sort first, and the default is 1.
     */
    @JvmField
    var sortOrder = 1
    abstract val adConfig: AdHolder
    abstract fun init(application: Application)
    abstract fun show(activity: Activity, lifecycle: Lifecycle, container: FrameLayout, forceReload: Boolean, provider: AdLoader, adConfig: AdvertiseConfig, adLoadCallback: DefaultAdLoadCallback, adListener: DefaultAdListener)
    final override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 27679, arrayOf(Any::class.java), Boolean::class.java)
        if (result.isSupported) return result.result as Boolean
        // Holders are compared by identity, so slots with equal but distinct holders fall through
        // to Any's reference check.
        if (other is AdSlot2 && other.adConfig === adConfig) return true
        return super.equals(other)
    }

    final override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27680, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) return result.result as Int
        return adConfig.id()
    }

    final override fun compareTo(other: AdSlot2): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(other), this, changeQuickRedirect, false, 27681, arrayOf<Class<*>>(Any::class.java), Int::class.java)
        if (result.isSupported) return result.result as Int
        val result1: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(other), this, changeQuickRedirect, false, 27678, arrayOf<Class<*>>(AdSlot2::class.java), Int::class.java)
        if (result1.isSupported) return result1.result as Int
        // Ascending by sortOrder: a slot with 1 compared to one with 3 gives 1 - 3 = -2, so it
        // sorts first.
        return sortOrder - other.sortOrder
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
