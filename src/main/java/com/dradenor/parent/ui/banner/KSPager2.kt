/*
 * Shows a row of pages that fill a FrameLayout, with a row of dots pinned bottom-center over them.
 * The models list sets the page count and the dot count. Each page's view type, creation and
 * binding go to the ViewFactory when one is set, and otherwise to the default image loader.
 * setAutoPlay only allows auto turning. The turns begin only when start or
 * setAutoScrollState(true) is called after it, because that call reads the flag at that moment.
 * Every page selection rebuilds the dots.
 */
package com.dradenor.parent.ui.banner

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.calrevan.listener.ItemClickListener
import app.content.view.ViewFactory
import com.dradenor.parent.ui.banner.imageLoader.DefaultLoader
import com.dradenor.parent.ui.banner.imageLoader.ILoader

fun log(message: String) {
}

/**
 * A banner of pages (ViewPager2) over a list of models: each page's view comes from the loader
 * (a ViewFactory, or DefaultLoader for images and drawable ids), dots show the current page, and
 * with auto play the pages turn every interval while the auto scroll runs.
 */
class KSPager2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    /**
     * Public, so callers can reach the ViewPager2 directly.
     */
    val pager = ViewPager2(context)
    private val indicator = LinearLayout(context)
    /**
     * Replaced by a copy on each setModels call, so later changes to the caller's list have no
     * effect here.
     */
    private var models: List<Any> = emptyList()
    private var factory: ViewFactory<*>? = null
    private val defaultLoader: ILoader<View> = DefaultLoader()
    private var indicatorShow = false
    private var autoPlay = false
    private var interval = 3000L
    /**
     * True only while auto play is on and turning was started; turnPage stops rescheduling itself
     * once this is false.
     */
    private var scrolling = false
    private var clickListener: ItemClickListener? = null
    private val adapter = PageAdapter()
    private val turnPage = object : Runnable {
        override fun run() {
            // With no models or one model there is nothing to turn to, and the runnable is not
            // reposted. Turning then waits for another setAutoScrollState(true).
            if (!scrolling || models.size < 2) {
                return
            }
            // Wraps to the first page: with 3 models, item 2 becomes (2 + 1) % 3 = 0.
            pager.currentItem = (pager.currentItem + 1) % models.size
            // Reschedules itself, reading interval on each tick, so a new setPageInterval value
            // applies from the next turn.
            postDelayed(this, interval)
        }
    }

    val currentPosition: Int
        get() = pager.currentItem

    init {
        // Added before the indicator so the dots are drawn on top of the pages.
        addView(pager, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        indicator.orientation = LinearLayout.HORIZONTAL
        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        params.bottomMargin = dp(8)
        addView(indicator, params)
        pager.adapter = adapter
        // Keeps the white dot on the selected page after swipes and auto turns.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateIndicator()
            }
        })
    }

    fun setModels(models: List<Any>): KSPager2 {
        this.models = ArrayList(models)
        // A full refresh is needed because the item count may change.
        adapter.notifyDataSetChanged()
        // The dot count follows the new list size.
        updateIndicator()
        return this
    }

    fun submitList(models: List<Any>) {
        setModels(models)
    }

    fun setLoader(factory: ViewFactory<*>): KSPager2 {
        this.factory = factory
        // View types and bindings depend on the factory, so every page is rebuilt.
        adapter.notifyDataSetChanged()
        return this
    }

    fun setIndicatorShow(show: Boolean): KSPager2 {
        indicatorShow = show
        updateIndicator()
        return this
    }

    /**
     * Only records the flag; call start afterwards to begin turning.
     */
    fun setAutoPlay(autoPlay: Boolean): KSPager2 {
        this.autoPlay = autoPlay
        return this
    }

    fun setPageInterval(interval: Long): KSPager2 {
        this.interval = interval
        return this
    }

    /** Hands the callback on to the pager, for the page selections the banners report. */
    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback): KSPager2 {
        pager.registerOnPageChangeCallback(callback)
        return this
    }

    fun setOnBannerClickListener(listener: ItemClickListener): KSPager2 {
        clickListener = listener
        return this
    }

    /** Starts turning the pages when auto play is on. */
    fun start(): KSPager2 {
        setAutoScrollState(true)
        return this
    }

    /** Runs (true) or stops (false) the page turns of auto play. */
    fun setAutoScrollState(run: Boolean) {
        // Clearing any pending turn first keeps repeated calls from stacking two loops that would
        // turn pages twice per interval.
        removeCallbacks(turnPage)
        // Turning runs only when both the caller asks for it and auto play is enabled.
        scrolling = run && autoPlay
        if (scrolling) {
            postDelayed(turnPage, interval)
        }
    }

    override fun onDetachedFromWindow() {
        // Drops the pending turn so nothing fires while detached. Nothing restarts it on reattach
        // unless start is called again.
        removeCallbacks(turnPage)
        super.onDetachedFromWindow()
    }

    private fun updateIndicator() {
        indicator.removeAllViews()
        // Dots are built even when hidden. They show only when enabled and there are at least two
        // pages.
        indicator.visibility = if (indicatorShow && models.size > 1) View.VISIBLE else View.GONE
        for (i in models.indices) {
            val dot = View(context)
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            // The current page's dot is solid white; the others are half-transparent white.
            shape.setColor(if (i == pager.currentItem) Color.WHITE else Color.argb(0x80, 0xFF, 0xFF, 0xFF))
            dot.background = shape
            val params = LinearLayout.LayoutParams(dp(6), dp(6))
            params.leftMargin = dp(3)
            params.rightMargin = dp(3)
            indicator.addView(dot, params)
        }
    }

    /**
     * Truncates toward zero: at density 2.75, dp(6) is 16.5, which becomes 16 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private class PageHolder(view: View) : RecyclerView.ViewHolder(view)

    private inner class PageAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun getItemCount(): Int = models.size

        // The factory's view type wins; the default loader always returns 0.
        override fun getItemViewType(position: Int): Int =
            factory?.getItemViewType(position) ?: defaultLoader.getItemViewType(position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            // The two loaders take the same arguments in opposite order: the factory takes
            // (viewType, parent), and ILoader takes (parent, viewType).
            val view = factory?.createView(viewType, parent) ?: defaultLoader.createView(parent, viewType)
            // ViewPager2 takes only pages that fill it
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return PageHolder(view)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val content = models[position]
            // A local copy of the mutable property lets Kotlin smart-cast it to non-null.
            val loader = factory
            if (loader != null) {
                loader.bindView(holder.itemView, position, content)
            } else {
                defaultLoader.display(holder.itemView, content, position)
            }
            // The listener is read at click time, so one set after binding still fires. The
            // position is the one captured at bind.
            holder.itemView.setOnClickListener { clickListener?.onItemClick(position) }
        }
    }
}
