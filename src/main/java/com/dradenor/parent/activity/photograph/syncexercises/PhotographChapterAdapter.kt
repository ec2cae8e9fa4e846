/*
 * Binds PhotographChapterItem rows in two kinds, chosen by each item's type. Type 1 becomes a
 * section row whose icon, title background and text color follow the item's select flag, and whose
 * click goes to a MultiActionClickListener. Any other type becomes a plain row that shows
 * chapterName. The owner fills the public items list and calls notifyDataSetChanged, as the
 * chapter dialog does. Each method that starts with PatchProxy.proxy returns the proxy's result
 * when it reports isSupported, and runs its own body only otherwise.
 */
package com.dradenor.parent.activity.photograph.syncexercises

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.photograph2.PhotographChapterItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.view.ViewCallbackAdapter
import com.dradenor.parent.R
import app.wrong.listeners.MultiActionClickListener

/**
 * mode is read only in onBindViewHolder, where the value 3 turns on the divider above the first
 * section row.
 */
class PhotographChapterAdapter(val context: Context, val mode: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every position indexes into this list, so any change must be followed by a notify call
     * before the next layout.
     */
    val items = ArrayList<PhotographChapterItem>()
    var listener: ViewCallbackAdapter? = null


    interface ChapterItemListener {
    }

    /**
     * A valid position returns the item's own type. An out-of-range position yields 0, which
     * onCreateViewHolder maps to the plain chapter row.
     */
    override fun getItemViewType(position: Int): Int {
        val localPatch = PatchProxy.proxy(
            arrayOf<Any?>(position),
            this@PhotographChapterAdapter,
            changeQuickRedirect,
            false,
            21995,
            arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
            Int::class.javaPrimitiveType
        )
        if (localPatch.isSupported) {
            return localPatch.result as Int
        }

        if (position >= 0 && position < this.items.size) {
            return this.items[position].type
        }

        return 0
    }

    /**
     * viewType 1 inflates the section layout into ViewHolder2. Every other value, including the 0
     * fallback, inflates the plain layout into ViewHolder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val localPatch = PatchProxy.proxy(
            arrayOf<Any?>(viewGroup, viewType),
            this@PhotographChapterAdapter,
            changeQuickRedirect,
            false,
            21996,
            arrayOf<Class<*>?>(
                ViewGroup::class.java,
                Int::class.javaPrimitiveType
            ),
            RecyclerView.ViewHolder::class.java
        )
        if (localPatch.isSupported) {
            return localPatch.result as RecyclerView.ViewHolder
        }
        if (viewType == 1) {
            val view = View.inflate(this.context, R.layout.exports_sync_exercise_section_item_v2, null)
            return ViewHolder2(view)
        } else {
            val view = View.inflate(this.context, R.layout.exports_sync_exercise_section_item, null)
            return ViewHolder(view)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    viewHolder,
                    position
                ),
                this@PhotographChapterAdapter,
                changeQuickRedirect,
                false,
                21997,
                arrayOf<Class<*>?>(
                    RecyclerView.ViewHolder::class.java,
                    Int::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (position < 0 || position >= this.items.size) {
            return
        }
        val item = this.items[position]
        // This uses the same type lookup as onCreateViewHolder, so the cast matches the holder
        // built for that type.
        if (getItemViewType(position) == 1) {
            val viewHolder2 = viewHolder as ViewHolder2
            val divider = viewHolder2.divider
            val titleView = viewHolder2.titleView
            titleView?.text = item.sectionName
            // The select flag drives three settings together. Each is set in both cases because
            // recycled holders would otherwise keep the previous row's look.
            val icon =
                if (item.select) R.drawable.img_get_photo_paper_select else R.drawable.img_get_photo_paper_unselect
            viewHolder2.iconView?.setImageResource(icon)
            val drawable =
                if (item.select) R.drawable.get_photo_paper_item_section_section_selected else R.drawable.get_photo_paper_item_section_section
            titleView?.background = ContextCompat.getDrawable(this.context, drawable)
            val textColor =
                if (item.select) "#FF725C" else "#141414"
            titleView?.setTextColor(Color.parseColor(textColor))
            // Only the first row in mode 3 shows the divider. For example, position 0 in mode 2
            // and position 1 in mode 3 both hide it. The else branch resets recycled holders.
            if (position == 0 && this.mode == 3) {
                divider?.visibility = View.VISIBLE
            } else {
                divider?.visibility = View.GONE
            }
            // A new listener is made on each bind and captures this position and item, so a
            // recycled view never reports the row it showed before.
            viewHolder.itemView.setOnClickListener(
                MultiActionClickListener(
                    position,
                    this,
                    2,
                    item
                )
            )
        } else {
            val titleView = (viewHolder as ViewHolder).titleView
            titleView?.text = item.chapterName
        }
    }

    override fun getItemCount(): Int {
        val localPatch = PatchProxy.proxy(
            arrayOf<Any?>(), this@PhotographChapterAdapter,
            changeQuickRedirect,
            false,
            21998,
            arrayOf<Class<*>?>(),
            Int::class.javaPrimitiveType
        )
        if (localPatch.isSupported) return localPatch.result as Int

        return this.items.size
    }

    /**
     * The title is looked up once at creation. A layout without that id leaves the field null, and
     * the bind's ?. then skips it instead of throwing.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView? = view.findViewById(R.id.title)

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Caches the section layout's title, icon and divider. Each may be null, and the bind skips
     * any that is missing.
     */
    class ViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView? = view.findViewById(R.id.section_title)
        val iconView: ImageView?
        val divider: View?

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        init {
            this.iconView = view.findViewById(R.id.icon)
            this.divider = view.findViewById(R.id.divider)
        }
    }

    /**
     * Hook passed to every PatchProxy.proxy call in this adapter. The chapter dialog also passes
     * it when it sets the listener and fills items.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
