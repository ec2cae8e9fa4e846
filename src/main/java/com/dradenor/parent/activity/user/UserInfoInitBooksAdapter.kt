/*
 * Shows book cards sized to one width fixed from the screen, each with a rounded cover, a fixed
 * rounded icon, a title, a grade-and-semester subtitle, a label and an action button. setItems
 * replaces the list and rebinds everything. onCreateViewHolder finds the child views once, and
 * full binds go through bindItem. A NOTIFY_ITEMWIDTH payload skips the full bind and only
 * reapplies the width.
 */
package com.dradenor.parent.activity.user

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog2.BookItem
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.camera.view.CameraViewActionListener
import com.dradenor.parent.R
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.RoundedTransformation
import com.dradenor.parent.widget.SecureImageView
import dimenUtils.DensityUtils
import AppHolder.AppContextHolder
import com.bumptech.glide.Glide

class UserInfoInitBooksAdapter (val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /** The book card's click patch hook (CameraViewActionListener's book kind runs that click). */
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    val items = ArrayList<BookItem>()
    /**
     * Built on the first bind and then shared by every cover and icon load; the corner size is
     * 16dp converted to pixels.
     */
    val imageOptions by lazy { RoundedTransformation(
        context,
        ScreenUtil.dpToPxOfApp(16f).toInt(),
        15
    ) }

    /**
     * Fixed at construction as the screen width minus 16 times DensityUtils' value for 4dp; if
     * that value is 12 on a 1080 px screen, each card is 1080 - 192 = 888 px wide. A width payload
     * reapplies this same stored number, since it is never recomputed.
     */
    val itemWidth = ScreenUtil.getAppScreenWidth()
            .toFloat() - DensityUtils.dp2px(AppContextHolder.appContext, 4) * 16

    /**
     * Clearing first makes this a replacement rather than an append, so repeated calls never
     * duplicate books.
     */
    fun setItems(items: List<BookItem>) {
        this.items.clear()
        this.items.addAll(items)

        notifyDataSetChanged()
    }

    /**
     * Fields start null and are filled in onCreateViewHolder; a missing view id leaves a field
     * null, and bindItem then skips that view.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)  {
        var coverImage: RecyclingImageView? = null
        var iconImage: SecureImageView? = null
        var titleText: TextView? = null
        var subtitleText: TextView? = null
        var actionView: TextView? = null
        var labelText: TextView? = null
    }

    fun bindItem(holder: ViewHolder, position: Int) {
        if (position < 0 || position >= items.size) return
        val item = items[position]

        // Reapplied on each bind so that recycled cards keep the fixed width.
        val lpi = ViewGroup.LayoutParams(itemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        holder.itemView.layoutParams = lpi

        holder.coverImage?.bind(item.bookCover, R.drawable.system_default_place_holder, R.drawable.system_default_place_holder, imageOptions)
        holder.iconImage?.let {
            Glide.with(context).load(R.drawable.user_profile_initialize_bookshelf_by_name).transform(imageOptions).into(it)
        }

        holder.titleText?.text = item.title

        holder.itemView.tag = item.title

        // semesterId 1 adds 上, 2 adds 下 and any other value adds nothing, so grade name G with
        // semester 2 gives G下册.
        val subTitle = "${item.gradeName}${when (item.semesterId) {
            1 -> "上"
            2 -> "下"
            else -> ""
        }}册"

        holder.subtitleText?.text = subTitle
        holder.labelText?.text = item.label
        // A fresh listener on each bind ties the button to this card's item, so a recycled card
        // never acts on its previous book.
        holder.actionView?.setOnClickListener(CameraViewActionListener(item, 9))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With no parent, the root's XML layout params are dropped, so the explicit params below
        // set the card's width.
        val view = View.inflate(context, R.layout.user_info_init_book_item, null)

        val viewHolder = ViewHolder(view)

        val params = ViewGroup.LayoutParams(itemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        viewHolder.itemView.layoutParams = params

        viewHolder.coverImage = view.findViewById(R.id.user_info_init_book_item_cover)
        viewHolder.iconImage = view.findViewById(R.id.user_info_init_book_item_icon)
        viewHolder.titleText = view.findViewById(R.id.user_info_init_book_item_title)
        viewHolder.subtitleText = view.findViewById(R.id.user_info_init_book_item_subtitle)
        viewHolder.labelText = view.findViewById(R.id.user_info_init_book_item_label)
        viewHolder.actionView = view.findViewById(R.id.user_info_init_book_item_action)

        return viewHolder
    }

    override fun getItemCount(): Int{
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ViewHolder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val viewHolder = holder as ViewHolder
        if (payloads.isEmpty()) {
            bindItem(viewHolder, position)
        } else {
            // Only the first payload is read; a non-String payload throws ClassCastException,
            // which is printed and leaves the card unchanged, and any other string also changes
            // nothing.
            try {
                // A width-only payload just resizes the item
                val flag = payloads[0] as String
                if (flag == "NOTIFY_ITEMWIDTH"){
                    val params = ViewGroup.LayoutParams(itemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                    viewHolder.itemView.layoutParams = params
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
