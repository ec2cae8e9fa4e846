/*
 * The dialog fills the screen. Its title is the one-based current page over the page count, and a
 * close button dismisses it. A two-column grid with pull-down turned off and a blank footer shows
 * one thumbnail per page path, and the current page gets its selected mark and its own colors.
 * Tapping a page dismisses the dialog first and then passes that page's zero-based position to
 * onSelect.
 */
package com.dradenor.calrevan.correct.v3.legacyui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.calrevan.R
import com.dradenor.calrevan.widget.XRecyclerPullView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.Rotate
import java.io.File

/** 页码选择弹窗：两列网格展示各页缩略图，点击某页后回调其序号。 */
class V3LegacyPageSelector(
    context: Context,
    @JvmField val pages: ArrayList<String>,
    @JvmField val currentIndex: Int,
    @JvmField val rotations: List<Int>,
    @JvmField val onSelect: (Int) -> Unit,
) : Dialog(context, 2131886922) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131493186)
        // The layout is set after setContentView so that the window fills the screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setWindowAnimations(2131886944)
        findViewById<TextView>(R.id.tv_pager_title).text = "${currentIndex + 1}/${pages.size}页"
        findViewById<View>(R.id.iv_pager_close).setOnClickListener { dismiss() }

        val listView = findViewById<XRecyclerPullView>(R.id.recycler_pager_grid)
        listView.setCanPullDown(false)
        listView.recyclerView.addFooterView(View(context).apply {
            // The footer is 80 dp converted to pixels, for example 240 px at density 3, which
            // leaves empty space below the last row.
            minimumHeight = (80 * context.resources.displayMetrics.density).toInt()
        })
        listView.recyclerView.layoutManager = GridLayoutManager(context, 2)
        listView.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // 奇数页时补一个空格子，保持两列对齐
            override fun getItemCount(): Int = pages.size + pages.size % 2
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(context).inflate(2131493194, parent, false)
                view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                return Item(view)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = holder as Item
                // For odd counts the last cell has no path, for example cell 5 when there are 5
                // pages. It is hidden as INVISIBLE so it keeps its grid slot, and its click
                // listener is cleared because a recycled holder may still carry one.
                val path = pages.getOrNull(position)
                item.itemView.visibility = if (path == null) View.INVISIBLE else View.VISIBLE
                if (path == null) {
                    item.itemView.setOnClickListener(null)
                    return
                }
                // A path naming an existing regular file is loaded as a File; any other path is
                // passed to Glide as a plain string.
                val source = File(path).takeIf { it.isFile } ?: path
                // The thumbnail width is half the screen minus 25 dp, for example 1080 / 2 − 75 =
                // 465 px at density 3; the width is kept at least 1 so the override size stays
                // positive.
                val maxThumbWidth = context.resources.displayMetrics.widthPixels / 2 -
                    (25 * context.resources.displayMetrics.density).toInt()
                val thumbWidth = maxThumbWidth.coerceAtLeast(1)
                val thumbHeight = context.resources.getDimensionPixelSize(2131166110)
                val request = Glide.with(context).asBitmap().load(source).override(thumbWidth, thumbHeight)
                // Rotation is considered only when the rotations list has an entry for this
                // position and that angle is not a multiple of 360.
                rotations.getOrNull(position)?.takeIf { it % 360 != 0 }?.let { r ->
                    request.transform(Rotate(r))
                }
                request.into(item.thumb)
                // Only the page at currentIndex gets the visible mark and the alternate background
                // and text color; every other page gets the default styling.
                item.selectedMark.visibility = if (position == currentIndex) View.VISIBLE else View.GONE
                val pageNumber = position + 1
                item.pageNumber.text = pageNumber.toString()
                item.pageNumber.setBackgroundResource(if (position == currentIndex) 2131231485 else 2131231484)
                item.pageNumber.setTextColor(ContextCompat.getColor(context, if (position == currentIndex) 2131100713 else 2131100230))
                item.itemView.contentDescription = "第${pageNumber}页"
                item.itemView.setOnClickListener {
                    // The dialog closes before onSelect runs, so the callback runs after the
                    // dismissal.
                    dismiss()
                    onSelect(position)
                }
            }
        }
    }

    /**
     * The three child views are looked up once for each inflated item view and reused on every
     * bind.
     */
    class Item(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val thumb: ImageView = view.findViewById(R.id.iv_pager_thumb)
        @JvmField val selectedMark: ImageView = view.findViewById(R.id.iv_pager_item_selected)
        @JvmField val pageNumber: TextView = view.findViewById(R.id.tv_pager_page_number)
    }
}
