/*
 * Binds a list of PhotographInterestItem into fixed-width cover cards for a RecyclerView. setData
 * copies the caller's list into items and asks for a full rebind. onCreateViewHolder inflates a
 * card and caches its cover, title and count views in InterestViewHolder. onBindViewHolder then
 * sizes each card with getWidth, loads the cover through one shared rounded transformation and
 * forwards taps to the item's own listener. Every method of the adapter first passes its call to
 * PatchProxy.proxy; when that result reports isSupported, its value is returned and the body is
 * skipped.
 */
package com.dradenor.parent.activity.photograph.interest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppContextHolder
import com.baidu.homework.common.net.RecyclingImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.base.ActivityTracker
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.RoundedTransformation
import density.DensityUtils
import app.photo.interest.PhotographInterestItem

class PhotographInterestRecyclerAdapter(val context: Context) : RecyclerView.Adapter<PhotographInterestRecyclerAdapter.InterestViewHolder>() {
    // the covers' corners, 8 dp round on all four (15: every corner)
    private val roundTransformLazy: Lazy<RoundedTransformation> = lazy {
        RoundedTransformation(context, ScreenUtil.dpToPxOfApp(8f), 15)
    }
    /**
     * The adapter owns this list: setData clears it and refills it, so later changes to the list
     * passed in are not seen until setData is called again.
     */
    val items = ArrayList<PhotographInterestItem>()

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21811, arrayOf(), Int::class.java)
        if (result.isSupported)
            return result.result as Int
        return items.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): InterestViewHolder {
        val result = PatchProxy.proxy(arrayOf<Any?>(viewGroup, viewType), this, changeQuickRedirect, false, 21809, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), InterestViewHolder::class.java)
        if (result.isSupported)
            return result.result as InterestViewHolder
        // The view is inflated with attachToRoot false so that RecyclerView adds the card itself;
        // the three lookups run once per holder, so binding does no view searches.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.photograph_interest_recycler_item, viewGroup, false)
        return InterestViewHolder(view).apply {
            coverImage = view.findViewById(R.id.photograph_interest_recycler_item_cover)
            titleText = view.findViewById(R.id.photograph_interest_recycler_item_title)
            countText = view.findViewById(R.id.photograph_interest_recycler_item_count)
        }
    }

    override fun onBindViewHolder(viewHolder: InterestViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(viewHolder, position), this, changeQuickRedirect, false, 21810, arrayOf<Class<*>>(InterestViewHolder::class.java, Int::class.java), Void.TYPE).isSupported)
            return
        // Guards against a stale position after items has changed; an out-of-range bind leaves the
        // holder showing whatever it showed before.
        if (position < 0 || position >= items.size) return
        val item = items[position]

        // The width is reset on every bind from the current screen width; if the card has no
        // layout params yet, the size from the inflated layout stays.
        viewHolder.itemView.layoutParams?.let {
            it.width = getWidth()
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            viewHolder.itemView.layoutParams = it
        }

        // The same placeholder drawable is passed for both drawable arguments, and the
        // transformation comes from getRoundTransform, so one instance serves every cover.
        viewHolder.coverImage?.bind(item.cover, R.drawable.photograph_interest_cover_place,
                R.drawable.photograph_interest_cover_place,
                getRoundTransform())
        viewHolder.titleText?.text = item.title
        viewHolder.countText?.text = item.subTitle

        // A new listener is set on each bind, so a recycled card calls the listener of the item it
        // now shows; a null listener makes the tap do nothing.
        viewHolder.itemView.setOnClickListener { item.onClickListener?.onClick(it) }
    }

    fun setData(list: List<PhotographInterestItem>) {
        if (PatchProxy.proxy(arrayOf<Any?>(list), this, changeQuickRedirect, false, 21808, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported)
            return
        items.clear()
        items.addAll(list)
        // Rebinds every visible card, which recomputes its width and reloads its cover.
        notifyDataSetChanged()
    }

    // Three items per row, leaving room for the item spacing and side margins.
    private fun getWidth(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21807, arrayOf(), Int::class.java)
        if (result.isSupported)
            return result.result as Int
        // Worked case: a 1080 px screen at density 3 gives 1080 - 48*4 - 72 = 816, so each card is
        // 272 px wide; integer division drops any remainder.
        var sw = ScreenUtil.getActivityScreenWidth(ActivityTracker.getCurrentActivity())
        sw -= DensityUtils.dpToPx(AppContextHolder.appContext, 16) * 4
        sw -= DensityUtils.dpToPx(AppContextHolder.appContext, 24)
        return sw / 3
    }

    private fun getRoundTransform(): RoundedTransformation {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21806, arrayOf(), RoundedTransformation::class.java)
        if (result.isSupported)
            return result.result as RoundedTransformation
        // The transformation is created on first use and then reused for every cover.
        return roundTransformLazy.value
    }

    class InterestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These fields are filled once in onCreateViewHolder and stay null if the layout lacks the
         * id, which the safe calls in onBindViewHolder tolerate.
         */
        var coverImage: RecyclingImageView? = null
        var titleText: TextView? = null
        var countText: TextView? = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
