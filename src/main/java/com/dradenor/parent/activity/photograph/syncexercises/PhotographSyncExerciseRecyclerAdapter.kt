/*
 * Shows a list of sync exercise rows in a RecyclerView, using one item layout per entry. setItems
 * replaces the adapter's own copy of the list and triggers a full redraw. onCreateViewHolder
 * inflates a row and looks up its child views once, caching them on a SyncViewHolder, and
 * onBindViewHolder fills those cached views from the item at the bound position. One
 * rounded-corner transformation is built lazily and shared by both cover images in every row.
 */
package com.dradenor.parent.activity.photograph.syncexercises

import com.meituan.robust.ChangeQuickRedirect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppContextHolder
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.calrevan.search.ResultClickHandler
import com.dradenor.parent.R
import com.dradenor.parent.base.ActivityTracker
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.RoundedTransformation
import com.dradenor.parent.widget.SecureImageView
import density.DensityUtils
import app.dispatch.ClickDispatcher
import app.dispatch.ClickDispatcher2
import com.bumptech.glide.Glide
import app.photograph2.PhotographSyncExeItem

class PhotographSyncExerciseRecyclerAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only setItems changes this list, and it copies the elements in, so later changes to a
     * caller's list do not affect what is shown.
     */
    private val items = ArrayList<PhotographSyncExeItem>()

    /**
     * Built on first use during a bind and reused after that; the 3dp radius is converted with the
     * application context, not the adapter's context.
     */
    val requestOptions by lazy {
        // corner flags 15: all four corners
        RoundedTransformation(context, DensityUtils.dp2px(AppContextHolder.context, 3), 15)
    }

    fun setItems(list: List<PhotographSyncExeItem>) {
        items.clear()
        items.addAll(list)
        // Redraws every row because no per-item diff is computed; an empty list just gives zero
        // rows.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val vh = holder as SyncViewHolder
        val titleView = vh.titleView
        val coverImage = vh.coverImage

        // A position outside the current list leaves the row as it was instead of throwing.
        val res = pos.takeIf {
            it in 0 until items.size
        } ?: return
        val item = items[res]

        // Cover width scales with the screen width
        val layoutParams = coverImage?.layoutParams
        // The cover is 78dp wide when the screen width minus 32dp equals 324dp, and scales
        // linearly otherwise: at density 3 on a 1080px screen, (1080 - 96) / 972 * 234 ≈ 236.9,
        // which is truncated to 236px.
        layoutParams?.width = ((ScreenUtil.getActivityScreenWidth(ActivityTracker.getCurrentActivity()) -
                DensityUtils.dp2px(AppContextHolder.context, 32)).toFloat().div(DensityUtils.dp2px(AppContextHolder.context, 324)) *
                DensityUtils.dp2px(AppContextHolder.context, 78).toFloat()).toInt()

        if (coverImage != null) {
            // Setting the params back requests a new layout; changing the width field alone would
            // not.
            coverImage.layoutParams = layoutParams
        }

        if (coverImage != null) {
            coverImage.bind(
                item.bookCover,
                R.drawable.common_default_big_holder,
                R.drawable.common_default_big_holder,
                requestOptions
            )
        }

        val secureCoverImage = vh.secureCoverImage
        if (secureCoverImage != null) {
            // This image always shows the same drawable resource, whatever the item is, with the
            // shared rounded corners.
            Glide.with(context).load(R.drawable.parent_global_default_generate)
                .transform(requestOptions).into(secureCoverImage)
        }

        titleView?.text = item.chapterName
        // Listeners are set again on every bind, so a recycled row never keeps a handler that
        // holds the previous item.
        titleView?.setOnClickListener(
            ResultClickHandler(item, 7)
        )

        vh.iconView?.setOnClickListener(
            ClickDispatcher(item, 12)
        )

        vh.subtitleView?.text = item.sectionName
        vh.descriptionView?.text = item.grade

        vh.primaryButton?.setOnClickListener(
            ClickDispatcher2(item, 12)
        )
        // Fully qualified because a different class with the same simple name is already imported.
        vh.secondaryButton?.setOnClickListener(
            com.dradenor.calrevan.correct.v3.ui.ClickDispatcher(item, 13)
        )
    }

    /**
     * RecyclerView passes the view type as the second parameter; it is not read, so every row uses
     * the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val v = inflater.inflate(
            com.dradenor.parent.R.layout.parent_item_single_sync_exercise,
            parent,
            false
        )
        val viewHolder = SyncViewHolder(v!!)
        val layoutParams = viewHolder.itemView.layoutParams
        // Inflating against the parent without attaching it gives the view params built by the
        // parent; forcing full width and wrapped height keeps each row stretched across the list.
        layoutParams?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            viewHolder.itemView.layoutParams = it
        }

        // Each lookup runs once per holder rather than on every bind; a missing id leaves that
        // field null, and bind skips it.
        viewHolder.coverImage = v.findViewById<RecyclingImageView?>(
            com.dradenor.parent.R.id.single_sync_exe_cover_img
        )
        viewHolder.secureCoverImage = v.findViewById<SecureImageView?>(
            com.dradenor.parent.R.id.single_sync_exe_cover_secure_img
        )
        viewHolder.titleView = v.findViewById<TextView?>(
            com.dradenor.parent.R.id.single_sync_exe_title
        )
        viewHolder.iconView = v.findViewById<ImageView?>(
            com.dradenor.parent.R.id.single_sync_exe_icon
        )
        viewHolder.subtitleView = v.findViewById<TextView?>(
            com.dradenor.parent.R.id.single_sync_exe_sub_title
        )
        viewHolder.descriptionView = v.findViewById<TextView?>(
            com.dradenor.parent.R.id.single_sync_exe_description
        )
        viewHolder.primaryButton = v.findViewById<TextView?>(
            com.dradenor.parent.R.id.single_sync_exe_primary_button
        )
        viewHolder.secondaryButton = v.findViewById<View?>(
            com.dradenor.parent.R.id.single_sync_exe_secondary_button
        )

        return viewHolder
    }

    inner class SyncViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var coverImage: RecyclingImageView? = null
        var secureCoverImage: SecureImageView? = null
        var titleView: TextView? = null
        var iconView: ImageView? = null
        var subtitleView: TextView? = null
        var descriptionView: TextView? = null
        var primaryButton: TextView? = null
        var secondaryButton: View? = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
