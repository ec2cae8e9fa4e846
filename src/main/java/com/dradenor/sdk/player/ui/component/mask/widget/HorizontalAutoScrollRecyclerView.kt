/*
 * Shows a horizontal strip of avatar-and-message items taken from BarrageStore.vipBarrages in
 * shuffled order, and scrolls it by itself. Nothing is shown until startAutoScroll installs the
 * layout manager, spacing decoration and adapter; 200 ms later it starts a smooth scroll toward
 * the far end. The adapter reports Int.MAX_VALUE positions, with a blank first item, and maps each
 * later position onto the data with a modulo so the strip seems endless. Touches are intercepted
 * and not consumed, so the items cannot be dragged or tapped.
 */
package com.dradenor.sdk.player.ui.component.mask.widget

import com.dradenor.sdk.player.R

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.barrage.BarrageStore

import com.baidu.homework.common.net.RecyclingImageView
import transformer.CircleTransformer

import task.Task
import task.TaskExecutor

import app.view2.DensityUtils

class HorizontalAutoScrollRecyclerView @JvmOverloads constructor(
    val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(mContext, attrs, defStyleAttr) {

    private companion object {
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_DATA = 1
    }

    private var mAdapter: BarrageAdapter? = null

    private inner class BarrageAdapter(
        private val items: List<VipBarrageData>?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                VIEW_TYPE_EMPTY -> {
                    val view = LayoutInflater.from(mContext)
                        .inflate(R.layout.ex_layout_vip_barrage_empty_item_view, parent, false)
                    EmptyViewHolder(view)
                }

                else -> {
                    val view = LayoutInflater.from(mContext)
                        .inflate(R.layout.ex_layout_vip_barrage_item_view, parent, false)
                    BarrageHolder(view)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Position 0 is a blank leading item; later positions wrap around the data
            if (position == 0) return
            // A null or empty store leaves every data holder with its inflated layout unchanged.
            val listData = items ?: return
            if (listData.isEmpty()) return

            // With 5 items, position 7 shows item 2 and position 5 wraps back to item 0; position
            // 1 shows item 1, so item 0 first appears at position 5.
            val realPosition = position % listData.size

            when (holder) {
                is BarrageHolder -> {
                    holder.bind(listData[realPosition])
                }
            }
        }

        override fun getItemCount(): Int {
            // The huge count lets the wrap-around above keep going for as long as the scroll runs.
            return Int.MAX_VALUE
        }

        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> VIEW_TYPE_EMPTY
                else -> VIEW_TYPE_DATA
            }
        }
    }

    private inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private inner class BarrageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val messageView: TextView = itemView.findViewById(R.id.zyb_text)
        private val avatarView: RecyclingImageView = itemView.findViewById(R.id.zyb_avatar)
        /**
         * Created on first bind and then reused by this holder for every later avatar.
         */
        private val requestOptions: CircleTransformer by lazy { CircleTransformer() }

        fun bind(itemBean: VipBarrageData) {
            messageView.text = "${itemBean.nickname}：${itemBean.desc}"
            // The avatar field is placed inside a fixed URL pattern, and the same default drawable
            // is passed for both fallback image slots.
            avatarView.bind(
                "https://img.cdn.example/" + itemBean.avatar + ".jpg",
                R.drawable.ex_guide_byg_im_user_img_default,
                R.drawable.ex_guide_byg_im_user_img_default,
                requestOptions
            )
        }
    }

    private inner class ItemSpacingDecoration(spaceWidth: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every item gets a 32 dp gap on its right, converted to pixels for the view's
            // density.
            outRect.right = DensityUtils.dpToPx(view.context, 32f)
        }
    }

    fun startAutoScroll() {
        // Smooth scrolls run at the slow speed of SpeedLinearSmoothScroller.
        val mLayoutManager = HorizontalAutoScrollRecyclerViewStartAutoScrollMLayoutManagerClosure(mContext, LinearLayoutManager.HORIZONTAL, false)
        layoutManager = mLayoutManager
        addItemDecoration(ItemSpacingDecoration(0))
        // toMutableList makes a new list, so shuffling does not reorder the store's own list.
        mAdapter = BarrageAdapter(BarrageStore.vipBarrages?.let {
            it.toMutableList().also { list ->
                list.shuffle()
            }
        })
        adapter = mAdapter

        // The scroll starts 200 ms after setup instead of at once; aiming at Int.MAX_VALUE keeps
        // it moving through the endless positions.
        TaskExecutor.postDelayed(object : Task() {
            override fun work() {
                smoothScrollToPosition(Int.MAX_VALUE)
            }
        }, 200)
    }

    /**
     * Taking every event here keeps it from reaching the child item views.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = true

    /**
     * Returning false leaves the event unhandled here, so the list cannot be dragged by hand.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean = false
}
