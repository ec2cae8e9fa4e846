/*
 * Draws a row of page dots for a ViewPager, with one ImageView child per adapter page and the
 * current page shown as a wider bar using the selected drawable. setViewPager records the page
 * count once and registers an inner PageChangeListener. That listener redraws the row through
 * initIndicatorView as the pager scrolls, and forwards each event to an optional listener supplied
 * by the caller. setIndicatorColor swaps the two background drawables and redraws at the stored
 * position. Every public method and listener callback first lets PatchProxy handle the call and
 * returns early when it reports isSupported.
 */
package com.dradenor.parent.activity.photograph

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.AppContextHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import density.DensityUtils
import java.lang.ref.WeakReference

class PhotographCustomIndicatorView : LinearLayout {
    /**
     * Set by setViewPager before the inner listener is added, which lets that listener read it
     * with !!.
     */
    internal var mViewPager: ViewPager? = null
    /**
     * The page count is read from the adapter when setViewPager runs. Later adapter changes are
     * not seen until setViewPager is called again.
     */
    private var mCount = 0
    private var mSelectedResId = R.drawable.bg_camera_page_indicator_choosed
    private var mUnSelectedResId = R.drawable.bg_camera_page_indicator
    /**
     * The last position drawn. It is reused when the drawables change or a pager is attached.
     */
    private var mPosition = 0
    /**
     * The caller's listener receives events only through the inner listener, never directly from
     * the pager.
     */
    internal var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var mInnerPageChangeListener: PageChangeListener? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setViewPager(viewPager: ViewPager) {
        if (PatchProxy.proxy(
                arrayOf<Any>(viewPager),
                this,
                changeQuickRedirect,
                false,
                21513,
                arrayOf<Class<*>>(ViewPager::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mViewPager = viewPager
        // A pager without an adapter is rejected with a NullPointerException, so the count below
        // always comes from a real adapter.
        if (mViewPager!!.adapter == null) {
            throw NullPointerException("The adapter of viewpager must not be nul1")
        }
        val adapter = mViewPager!!.adapter
        mCount = adapter?.count ?: 0

        // The listener object is created once and reused. Removing it from the pager just assigned
        // before adding it keeps it from being registered twice on that pager.
        if (mInnerPageChangeListener != null) {
            mViewPager?.removeOnPageChangeListener(mInnerPageChangeListener!!)
        } else {
            mInnerPageChangeListener = PageChangeListener(this)
        }
        //设置监听
        mViewPager?.addOnPageChangeListener(mInnerPageChangeListener!!)
        //重新绘制indicator
        initIndicatorView(mPosition)
    }

    fun initIndicatorView(position: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(Integer.valueOf(position)),
                this,
                changeQuickRedirect,
                false,
                21515,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mPosition = position
        // Existing children are reused by index, and ImageViews are added only where a child is
        // missing; children past mCount are left unchanged. With mCount 3 and position 1, child 0
        // is 4 by 4 dp with no margin, child 1 is 12 by 4 dp with the selected drawable and a 4 dp
        // left margin, and child 2 is 4 by 4 dp with a 4 dp left margin.
        for (i in 0 until mCount) {
            var child = getChildAt(i)
            if (child == null) {
                child = ImageView(context)
                addView(child)
            }
            val params =
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            if (i == position) {
                params.width = DensityUtils.dpToPx(AppContextHolder.context, 12)
                params.height = DensityUtils.dpToPx(AppContextHolder.context, 4)
                child.setBackgroundResource(mSelectedResId)
            } else {
                params.width = DensityUtils.dpToPx(AppContextHolder.context, 4f)
                params.height = DensityUtils.dpToPx(AppContextHolder.context, 4f)
                child.setBackgroundResource(mUnSelectedResId)
            }
            if (i != 0) {
                params.setMargins(DensityUtils.dpToPx(AppContextHolder.context, 4), 0, 0, 0)
            }
            child.layoutParams = params
        }
    }

    /**
     * Takes drawable resource ids, not colours. The new pair applies at once through a redraw at
     * mPosition.
     */
    fun setIndicatorColor(selectedResId: Int, unSelectedResId: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    Integer.valueOf(selectedResId),
                    Integer.valueOf(unSelectedResId)
                ),
                this,
                changeQuickRedirect,
                false,
                21516,
                arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mSelectedResId = selectedResId
        mUnSelectedResId = unSelectedResId
        //重新绘制indicator
        initIndicatorView(mPosition)
    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    fun setOnPageChangeListener(pageChangeListener: ViewPager.OnPageChangeListener) {
        if (PatchProxy.proxy(
                arrayOf<Any>(pageChangeListener),
                this,
                changeQuickRedirect,
                false,
                21514,
                arrayOf<Class<*>>(
                    ViewPager.OnPageChangeListener::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.pageChangeListener = pageChangeListener
    }

    /**
     * Holds the indicator weakly, so once the view has been collected every callback does nothing
     * beyond the patch check.
     */
    class PageChangeListener(view: PhotographCustomIndicatorView) : ViewPager.OnPageChangeListener {
        private val viewRef: WeakReference<PhotographCustomIndicatorView> = WeakReference(view)
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(
                        Integer.valueOf(position),
                        java.lang.Float.valueOf(positionOffset),
                        Integer.valueOf(positionOffsetPixels)
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    21517,
                    arrayOf<Class<*>>(
                        Integer.TYPE,
                        java.lang.Float.TYPE,
                        Integer.TYPE
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val indicatorView = viewRef.get()
            if (indicatorView != null) {
                val adapter = indicatorView.mViewPager!!.adapter!!
                // Events that report the last page with a positive offset are skipped entirely, so
                // they neither redraw the row nor reach the caller's listener. While dragging from
                // page 0 to page 1, the pager reports position 0 with offsets such as 0.4, so dot
                // 0 stays selected until position 1 is reported.
                if (position != adapter.getCount() - 1 || !(positionOffset > 0)) {
                    indicatorView.initIndicatorView(position)
                    //调用用户传递的listener方法
                    if (indicatorView.pageChangeListener != null) {
                        indicatorView.pageChangeListener!!
                            .onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                }
            }
        }

        /**
         * Selection is only forwarded here. The dots are redrawn from onPageScrolled instead.
         */
        override fun onPageSelected(position: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(Integer.valueOf(position)),
                    this,
                    changeQuickRedirect,
                    false,
                    21518,
                    arrayOf<Class<*>>(Integer.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val indicatorView = viewRef.get()
            indicatorView?.pageChangeListener?.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(Integer.valueOf(state)),
                    this,
                    changeQuickRedirect,
                    false,
                    21519,
                    arrayOf<Class<*>>(Integer.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val indicatorView = viewRef.get()
            indicatorView?.pageChangeListener?.onPageScrollStateChanged(state)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
