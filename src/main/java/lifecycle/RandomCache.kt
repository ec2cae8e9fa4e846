/*
 * Holds a lazily created Random and a lazily created map from Int keys to SamplingEntry values,
 * each returned through a getter that a patch in changeQuickRedirect can override. ActivityTracker
 * keeps one RandomCache per Activity and drops it when that Activity is destroyed.
 */
package lifecycle

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.binder.Logger2
import java.util.Random

class RandomCache {
    /**
     * The lazy delegate creates one Random on first use and returns that same object on every
     * later call.
     */
    private val randomLazy: Random by lazy {
        Random()
    }
    val random: Random
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10968, arrayOf<Class<*>>(), Random::class.java)
            if (result.isSupported) {
                return result.result as Random
            }
            return randomLazy
        }

    private val mapLazy: MutableMap<Int, SamplingEntry> by lazy {
        mutableMapOf<Int, SamplingEntry>()
    }

    @Suppress("UNCHECKED_CAST")
    fun getMap(): MutableMap<Int, SamplingEntry> {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10969, arrayOf<Class<*>>(), Map::class.java)
        if (result.isSupported) {
            return result.result as MutableMap<Int, SamplingEntry>
        }
        return mapLazy
    }

    val helper = Logger2()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
