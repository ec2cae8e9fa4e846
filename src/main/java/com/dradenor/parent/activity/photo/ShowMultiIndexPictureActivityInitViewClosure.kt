/*
 * Keeps the activity's pictureIndex equal to the ViewPager page selected most recently, and
 * ignores scroll and scroll-state events.
 */
package com.dradenor.parent.activity.photo

import androidx.viewpager.widget.ViewPager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShowMultiIndexPictureActivityInitViewClosure(private val activity: ShowMultiIndexPictureActivity) : ViewPager.OnPageChangeListener {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Unless a patch handles the call through PatchProxy, the selected position is copied as is,
     * with no range check.
     */
    override fun onPageSelected(position: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(Integer.valueOf(position)),
                this,
                changeQuickRedirect,
                false,
                21420,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        activity.pictureIndex = position
    }
}
