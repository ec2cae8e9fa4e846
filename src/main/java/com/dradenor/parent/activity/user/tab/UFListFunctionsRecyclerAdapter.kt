/*
 * Feeds a RecyclerView with a list of function entries. It picks one of three row layouts from
 * each item's itemType and fills each row with an icon, a title, an optional shortened subtext, a
 * badge and a cover image. setItems replaces the whole list and redraws every row, and the type,
 * create and bind methods then read that same items list by position. Each method first asks
 * PatchProxy.proxy with its own id; when the answer reports isSupported, the proxy's result is
 * returned and the method body is skipped. Row creation and binding go through private helpers
 * that repeat this check before doing their own work.
 */
package com.dradenor.parent.activity.user.tab

import xw.show
import xw.hide

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextHolder
import com.baidu.homework.common.net.RecyclingImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.correct.v3.ui.V3CorrectUiClickListener
import com.dradenor.parent.R
import density.DensityUtils
import app.requests.ImageRequestBuilder2

/**
 * Every holder this adapter creates is a ViewHolder or one of its two subclasses, which is what
 * lets onBindViewHolder cast them.
 */
class UFListFunctionsRecyclerAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list that every method reads by position. It is public and mutable, so changes made
     * from outside setItems need their own notify call before the RecyclerView sees them.
     */
    val items = arrayListOf<FunctionItem>()

    /**
     * Copies the entries into items instead of keeping the caller's reference, so later edits to
     * that list do not reach the adapter; notifyDataSetChanged then rebinds all rows.
     */
    fun setItems(list: List<FunctionItem>) {
        if (PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, 25928, arrayOf(
                List::class.java), Void.TYPE).isSupported) {
            return
        }
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val result = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false,
                25929, arrayOf(
                Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // A position outside items falls back to 0, which onCreateViewHolderPatch maps to the
        // plain row layout.
        return if (position in items.indices) items[position].itemType else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect,
                false, 25934, arrayOf(
                ViewGroup::class.java, Int::class.javaPrimitiveType), RecyclerView.ViewHolder::class.java)
        if (result.isSupported) {
            return result.result as RecyclerView.ViewHolder
        }
        return onCreateViewHolderPatch(parent, viewType)
    }

    private fun onCreateViewHolderPatch(parent: ViewGroup, viewType: Int): ViewHolder {
        val result = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect,
                false, 25930, arrayOf(
                ViewGroup::class.java, Int::class.javaPrimitiveType), ViewHolder::class.java)
        if (result.isSupported) {
            return result.result as ViewHolder
        }
        val inflater = LayoutInflater.from(parent.context)
        // Types 1 and 2 build subclasses whose apply block runs after ViewHolder's init. Their
        // heights therefore override the 54 dp set there; for example, type 2 ends at 82 dp
        // converted to pixels. The findViewById lookups repeat the ones init already made.
        when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.brtv_item_list_functions_start,
                    parent, false)
                val viewHolder = ViewHolderStart(view)
                viewHolder.apply {
                    // layoutParams comes from inflating against parent with attachToRoot false. If
                    // it is null, the resize is skipped and the layout keeps its own size.
                    itemView.layoutParams?.run {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = DensityUtils.dp2px(AppContextHolder.context, 66)
                        itemView.layoutParams = this
                    }

                    icon = view.findViewById(R.id.brtv_item_icon)
                    titleView = view.findViewById(R.id.brtv_item_text)
                    subtitleView = view.findViewById(R.id.brtv_item_subtext)
                    badgeView = view.findViewById(R.id.brtv_item_badge)
                    coverImage = view.findViewById(R.id.brtv_cover_image)
                }
                return viewHolder
            }
            2 -> {
                val view = inflater.inflate(R.layout.brtv_item_list_functions_end, parent, false)
                val viewHolder = ViewHolderEnd(view)
                viewHolder.apply {
                    itemView.layoutParams?.run {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = DensityUtils.dp2px(AppContextHolder.context, 82)
                        itemView.layoutParams = this
                    }

                    icon = view.findViewById(R.id.brtv_item_icon)
                    titleView = view.findViewById(R.id.brtv_item_text)
                    subtitleView = view.findViewById(R.id.brtv_item_subtext)
                    badgeView = view.findViewById(R.id.brtv_item_badge)
                    coverImage = view.findViewById(R.id.brtv_cover_image)
                }
                return viewHolder
            }
            else -> {
                val view = inflater.inflate(R.layout.brtv_item_list_functions, parent, false)
                // Any other type, including the 0 fallback, uses the default layout and keeps the
                // 54 dp height from init.
                return ViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25932,
                arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect,
                false, 25935, arrayOf(
                RecyclerView.ViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // The cast holds for every holder onCreateViewHolderPatch builds, because all three holder
        // classes extend ViewHolder.
        onBindViewHolderPatch(holder as ViewHolder, position)
    }

    private fun onBindViewHolderPatch(holder: ViewHolder, position: Int) {
        // After the proxy check, a position outside items returns without binding, so the recycled
        // row keeps its previous content.
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect,
                false, 25931, arrayOf(
                ViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        } else if (position !in items.indices) return

        val item = items[position]
        val itemId = item.id
        val img = item.subImgUrl
        val text = item.title
        var subText = item.subtext
        // the item with id 12 shows its subtext highlighted
        val largeSub = 12L == itemId
        holder.apply {
            // A positive local drawable id takes priority; otherwise the icon is loaded from
            // imgUrl with no placeholder image.
            if (item.drawableResId > 0) {
                icon?.setImageResource(item.drawableResId)
            } else {
                ImageRequestBuilder2.create().run {
                    url = item.imgUrl
                    placeholderResId = 0
                    loadInto(icon)
                }
            }
            titleView?.text = text
            // The title is also stored as the row's tag, so it can be read back from the view.
            itemView.tag = text
            if (item.subtextShow) {
                subtitleView?.visibility = View.VISIBLE
                subtitleView?.run {
                    // Subtext longer than ten characters is cut to its first ten characters plus
                    // an ellipsis. A 12-character text becomes 10 characters followed by "...",
                    // while text of exactly 10 characters stays whole. subText is a var so that
                    // setText receives the shortened value.
                    if (subText.length > 10) {
                        subText = "${subText.substring(0, 10)}...";
                    }
                    setText(subText)
                }
                if (largeSub) {
                    subtitleView?.run {
                        setTextColor(Color.parseColor("#FF973D"))
                    }
                } else {
                    subtitleView?.run {
                        // If looking up the color resource throws, the text falls back to black.
                        setTextColor(runCatching {
                            ContextCompat.getColor(AppContextHolder.context, R.color.common_no2_color_f8)
                        }.getOrElse { Color.BLACK })
                    }
                }
            } else {
                subtitleView?.visibility = View.GONE
            }
            if (item.reddotIsShow) {
                badgeView?.visibility = View.VISIBLE
            } else {
                badgeView?.visibility = View.GONE
            }
            // An empty subImgUrl hides the cover image; any other value shows it and binds that
            // URL to it.
            if (img.isEmpty()) {
                coverImage?.hide()
            } else {
                coverImage?.show()
                coverImage?.bind(img)
            }

            // A fresh listener carrying the current item and the constant 6 is attached on every
            // bind, so a recycled row never keeps the previous item's listener.
            itemView.setOnClickListener(V3CorrectUiClickListener(item, 6))
        }
    }

    /**
     * Base holder for all three layouts. Its init stretches the row to full width with a 54 dp
     * height, then looks up five child views by id. Any of them can be null when the inflated
     * layout lacks that id, which is why binding uses safe calls throughout.
     */
    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var icon: RecyclingImageView? = null
        var titleView: TextView? = null
        var subtitleView: TextView? = null
        var badgeView: ImageView? = null
        var coverImage: RecyclingImageView? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        init {
            itemView.layoutParams?.run {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = DensityUtils.dp2px(AppContextHolder.context, 54)
                itemView.layoutParams = this
            }

            icon = view.findViewById(R.id.brtv_item_icon)
            titleView = view.findViewById(R.id.brtv_item_text)
            subtitleView = view.findViewById(R.id.brtv_item_subtext)
            badgeView = view.findViewById(R.id.brtv_item_badge)
            coverImage = view.findViewById(R.id.brtv_cover_image)
        }
    }

    /**
     * Differs from ViewHolder only by type; onCreateViewHolderPatch gives it a 66 dp height.
     */
    class ViewHolderStart(view: View) : ViewHolder(view)

    /**
     * Differs from ViewHolder only by type; onCreateViewHolderPatch gives it an 82 dp height.
     */
    class ViewHolderEnd(view: View) : ViewHolder(view)

    /**
     * Shared by all adapter instances and passed to PatchProxy.proxy in every method's check.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
