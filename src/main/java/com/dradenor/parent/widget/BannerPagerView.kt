/*
 * A banner container that, once its children are inflated, finds an indicator, an indicator text
 * view, a custom indicator, an auto-scrolling pager and a close icon by id, then hides the close
 * icon. The nested abstract adapter gives each list item one full-size image page. It returns that
 * image view as the page key and leaves filling the image to subclasses through bindItem.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.viewpager.widget.PagerAdapter

import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.activity.photograph.PhotographCustomIndicatorView
import com.dradenor.parent.widget.autoscrollviewpager.AutoScrollViewPager

/**
 * @ClassName: BannerPagerView
 * @Description: 轮播图
 */
class BannerPagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private lateinit var indicatorView: IndicatorView

    private lateinit var indicatorTextView: IndicatorTextView

    private lateinit var customIndicator: PhotographCustomIndicatorView

    private lateinit var viewPager: AutoScrollViewPager

    private var closeIcon: ImageView? = null

    /**
     * Children exist only after inflation, so the lookups happen here; any lateinit field read
     * before this call throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        indicatorView = findViewById(R.id.banner_indicator)
        indicatorTextView = findViewById(R.id.banner_indicator_tv)
        customIndicator = findViewById(R.id.banner_indicator_custom)
        viewPager = findViewById(R.id.banner_view_pager)
        // If the layout has no view with this id, findViewById returns null and this cast to a
        // non-null ImageView throws.
        closeIcon = findViewById<View>(R.id.banner_close_icon) as ImageView
        // A failure to set the close image is swallowed, so the icon is still hidden below.
        try {
            closeIcon?.setImageResource(R.drawable.common_banner_close)
        } catch (e: Exception) {
        }
        closeIcon?.setVisibility(View.GONE)
    }

    abstract class BannerAdapter<T>(val context: Context, private val items: List<T>) : PagerAdapter() {

        /**
         * Guards the index so callers get null instead of an exception; for example, with three
         * items, p = 3 or p = -1 returns null.
         */
        fun getItem(p: Int): T? {
            if (p < 0 || p >= items.size) {
                return null
            }
            return items[p]
        }

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Matches by identity because instantiateItem returns the page view itself as its key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * A new image view is built for every page and sized to fill the pager; bindItem may
         * receive a null item if p is out of range.
         */
        override fun instantiateItem(container: ViewGroup, p: Int): Any {
            val item = getItem(p)
            val ivBanner = RecyclingImageView(context)
            ivBanner.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE,
                    ImageView.ScaleType.CENTER_INSIDE,
                    ImageView.ScaleType.CENTER_CROP)
            container.addView(ivBanner, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            bindItem(item, ivBanner)
            return ivBanner
        }

        override fun destroyItem(container: ViewGroup, p: Int, obj: Any) {
            val v = if (obj is View) obj else null
            container.removeView(v)
        }

        abstract fun bindItem(item: T?, image: RecyclingImageView?)
    }

    companion object
}
