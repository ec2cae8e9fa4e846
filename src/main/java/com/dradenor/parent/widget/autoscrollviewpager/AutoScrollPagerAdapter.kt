/*
 * Wraps another PagerAdapter so that a pager can seem to loop. When the wrapped adapter has more
 * than one page, this adapter reports 2000 positions and maps each one back to a real page with a
 * modulo. instantiateItem and destroyItem pass positions through getRealPosition before
 * delegating, while finishUpdate and isViewFromObject delegate directly. getItemPosition returns
 * POSITION_NONE, so ViewPager discards and recreates its pages on notifyDataSetChanged. A null
 * wrapped adapter gives zero pages and a blank placeholder View.
 */
package com.dradenor.parent.widget.autoscrollviewpager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class AutoScrollPagerAdapter(@JvmField val pagerAdapter: PagerAdapter?) : PagerAdapter() {
    override fun finishUpdate(container: ViewGroup) {
        if (PatchProxy.proxy(arrayOf<Any>(container), this, changeQuickRedirect, false, 32749, arrayOf<Class<*>>(ViewGroup::class.java), Void.TYPE).isSupported) {
            return
        }
        // The base implementation runs first, then the wrapped adapter's deprecated
        // single-argument finishUpdate with the same container.
        super.finishUpdate(container)
        @Suppress("DEPRECATION")
        pagerAdapter?.finishUpdate(container)
    }

    override fun getCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32748, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        // Worked cases: 5 real pages give 2000 virtual positions, 1 page gives 1 so it is not
        // repeated, and 0 pages give 0.
        return if (pagerAdapter == null) {
            0
        } else if (pagerAdapter.count > 1) {
            2000
        } else {
            pagerAdapter.count
        }
    }

    /**
     * Maps a position of this adapter to the position in the wrapped pagerAdapter.
     */
    fun getRealPosition(position: Int): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(position)), this, changeQuickRedirect, false, 32751, arrayOf<Class<*>>(java.lang.Integer.TYPE), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        // Example: position 1234 with 5 real pages gives 1234 % 5 = 4. The zero-count check avoids
        // a modulo by zero.
        return if (pagerAdapter == null || pagerAdapter.count == 0) {
            0
        } else position % pagerAdapter.count
    }



    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(container, Integer.valueOf(position)), this, changeQuickRedirect, false, 32752, arrayOf<Class<*>>(ViewGroup::class.java, java.lang.Integer.TYPE), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        // Without a wrapped adapter, a new empty View is returned as the item key but never added
        // to the container. isViewFromObject then returns false for it.
        return pagerAdapter?.instantiateItem(container, getRealPosition(position)) ?: return View(container.context)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (PatchProxy.proxy(arrayOf(container, Integer.valueOf(position), `object`), this, changeQuickRedirect, false, 32753, arrayOf<Class<*>>(ViewGroup::class.java, java.lang.Integer.TYPE, Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // Destroy uses the same modulo mapping as instantiate, so the wrapped adapter gets
        // matching indices. Real page 4 may be created and destroyed for virtual positions 4, 9,
        // 14 and so on.
        pagerAdapter?.destroyItem(container, getRealPosition(position), `object`)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(view, `object`), this, changeQuickRedirect, false, 32754, arrayOf<Class<*>>(View::class.java, Any::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The view and object are passed through unchanged, because the wrapped adapter created
        // the object and can match it to its view.
        pagerAdapter?.let {
            return pagerAdapter.isViewFromObject(view, `object`)
        }
        return false
    }

    override fun getItemPosition(`object`: Any): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(`object`), this, changeQuickRedirect, false, 32750, arrayOf<Class<*>>(Any::class.java), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        // Because this is never POSITION_UNCHANGED, every change in the data makes ViewPager
        // remove its current items and instantiate them again.
        return POSITION_NONE
    }
    /**
     * Static hook passed to each PatchProxy call in this adapter and shared by all instances.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
