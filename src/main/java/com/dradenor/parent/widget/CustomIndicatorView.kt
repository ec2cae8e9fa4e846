/*
 * Draws one dot per ViewPager page and widens the dot of the current page as pages scroll.
 * setViewPager reads the page count from the adapter, registers an internal listener and builds
 * the dots; that listener then redraws the dots while scrolling and forwards each event to the
 * optional listener set through setOnPageChangeListener. The internal listener reaches the
 * indicator only through a weak reference, so the ViewPager's listener list does not keep the
 * indicator alive.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.dradenor.parent.R
import l4.DensityUtils
import z3.AppContextHolder
import java.lang.ref.WeakReference

/**
 * viewpager indicatorview
 */
class CustomIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    private var mCount: Int = 0
    private var mPosition: Int = 0
    private var mSpace: Float = 0f
    private var mInnerPageChangeListener: PageChangeListener? = null
    internal var pageChangeListener: OnPageChangeListener? = null
    internal var mViewPager: ViewPager? = null

    fun initIndicatorView(position: Int) {
        mPosition = position
        (0 until mCount).forEach {
            // Reuses the existing child at each index and adds an ImageView only when one is
            // missing, so repeated calls restyle dots instead of adding more.
            val view = getChildAt(it) ?: ImageView(context).also { addView(it) }
            val lp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // The selected dot is 8 by 4 dp and the others 4 by 4 dp; every dot after the first
            // gets a 4 dp left gap.
            if (it == mPosition) {
                lp.width = DensityUtils.dp2px(AppContextHolder.application, 8f)
                lp.height = DensityUtils.dp2px(AppContextHolder.application, 4f)
                view.setBackgroundResource(R.drawable.bg_dot_selected)
            } else {
                lp.width = DensityUtils.dp2px(AppContextHolder.application, 4f)
                lp.height = DensityUtils.dp2px(AppContextHolder.application, 4f)
                view.setBackgroundResource(R.drawable.bg_dot_unselected)

            }
            if (it != 0) {
                lp.setMargins(DensityUtils.dp2px(AppContextHolder.application, 4f), 0, 0, 0)
            }
            view.layoutParams = lp
        }
    }

    fun setOnPageChangeListener(pageChangeListener: OnPageChangeListener) {
        this.pageChangeListener = pageChangeListener
    }

    fun setViewPager(viewPager: ViewPager) {
        mViewPager = viewPager
        // A ViewPager without an adapter is rejected, since the dot count comes from the adapter.
        if (mViewPager!!.adapter == null) {
            throw NullPointerException("The adapter of viewpager must not be nul1")
        } else {
            // get viewpager count
            mCount = mViewPager!!.adapter?.count ?: 0
            // register onPageChangeListener
            val innerListener = mInnerPageChangeListener
            // Removing the existing listener before adding it again keeps it registered only once
            // when setViewPager is called more than once.
            if (innerListener != null) {
                mViewPager?.removeOnPageChangeListener(innerListener)
            } else {
                mInnerPageChangeListener = PageChangeListener(this)
            }
            mViewPager?.addOnPageChangeListener(mInnerPageChangeListener!!)
            // init indicatorview
            initIndicatorView(mPosition)
        }
    }


    class PageChangeListener(view: CustomIndicatorView) : OnPageChangeListener {
        @JvmField
        val viewRef = WeakReference(view)
        override fun onPageScrollStateChanged(state: Int) {
            viewRef.get()?.pageChangeListener?.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Position is the leftmost visible page; both the redraw and the forwarded call are
            // skipped only while dragging past the last page with a positive offset.
            viewRef.get()?.let {
                // When slide to the last one,no slide offset。
                if (position != it.mViewPager!!.adapter!!.count - 1 || positionOffset <= 0) {
                    it.initIndicatorView(position)
                    it.pageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            viewRef.get()?.pageChangeListener?.onPageSelected(position)
        }

    }
}
