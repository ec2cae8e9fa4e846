/*
 * Shows a chapter's subsections as equally sized image cells and marks only the one whose
 * sectionId equals the id given at construction. The base adapter reads the count and items and
 * gets a ChapterHolder for each view from createViewHolder. It then calls bindItem to size the
 * image, load its example picture with one shared rounded transformation and toggle the marker.
 * Each overridden method, and the transformation getter, first lets PatchProxy hand back a patch's
 * result instead.
 */
package app.practice.chapter

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import AppHolder.BaseListAdapter
import AppHolder.BaseListAdapter.ItemHolder
import com.baidu.homework.common.net.RecyclingImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeMathinitiationchapters.PreChaptersItem
import com.dradenor.parent.widget.RoundedTransformation

/**
 * 章节小节列表的 Adapter
 */
class ChapterAdapter(
    context: Context,
    val items: List<PreChaptersItem.PreSubSectionsItem>,
    val itemWidth: Int,
    val itemHeight: Int,
    //默认选中的 sectionId
    val selectedSectionId: Long
) :
    BaseListAdapter<PreChaptersItem.PreSubSectionsItem, ChapterAdapter.ChapterHolder>(context, R.layout.layout_practice_math_initiation_chapters_item) {

    /**
     * Built on first use and then shared by every bound cell, with the radius taken from a
     * dimension resource.
     */
    val placeholderRoundLazy = lazy {
        RoundedTransformation(context, context.resources.getDimensionPixelOffset(R.dimen.practice_chapter_image_radius), 0)
    }

    private val placeholderRound: RoundedTransformation
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22538, arrayOf<Class<*>>(), RoundedTransformation::class.java)
            if (result.isSupported) return result.result as RoundedTransformation
            return placeholderRoundLazy.value
        }

    override fun getCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22540, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) return result.result as Int
        return items.size
    }

    override fun getItem(position: Int): PreChaptersItem.PreSubSectionsItem {
        // Two patch checks run, the generic-signature one first and then the typed one, and the
        // first that reports a patch wins.
        val result = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 22544, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Any::class.java)
        if (result.isSupported) return result.result as PreChaptersItem.PreSubSectionsItem
        val result1 = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 22539, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), PreChaptersItem.PreSubSectionsItem::class.java)
        if (result1.isSupported) return result1.result as PreChaptersItem.PreSubSectionsItem
        // Throws IndexOutOfBoundsException when position is outside the list.
        return items[position]
    }

    override fun createViewHolder(position: Int, view: View): ChapterHolder {
        val result = PatchProxy.proxy(arrayOf<Any>(view, position), this, changeQuickRedirect, false, 22545, arrayOf<Class<*>>(View::class.java, Int::class.javaPrimitiveType!!), ItemHolder::class.java)
        if (result.isSupported) {
            return result.result as ChapterHolder
        }
        val result1 = PatchProxy.proxy(arrayOf<Any>(view, position), this, changeQuickRedirect, false, 22541, arrayOf<Class<*>>(View::class.java, Int::class.javaPrimitiveType!!), ChapterHolder::class.java)
        if (result1.isSupported) {
            return result1.result as ChapterHolder
        }
        // title_view becomes the selection marker and image_view the picture, and bindItem relies
        // on both being set here.
        return ChapterHolder().also { holder ->
            holder.initiationState = view.findViewById(R.id.title_view)
            holder.iv = view.findViewById(R.id.image_view)
        }
    }

    override fun bindItem(position: Int, holder: ChapterHolder, data: PreChaptersItem.PreSubSectionsItem?) {
        if (PatchProxy.proxy(arrayOf<Any?>(position, holder, data), this, changeQuickRedirect, false, 22546, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, ItemHolder::class.java, Any::class.java), Void.TYPE).isSupported) return

        val chapterHolder = holder as ChapterHolder
        // A null data item fails this cast, so every position must hold an item.
        val factor = data as PreChaptersItem.PreSubSectionsItem
        if (PatchProxy.proxy(arrayOf<Any>(position, chapterHolder, factor), this, changeQuickRedirect, false, 22542, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, ChapterHolder::class.java, PreChaptersItem.PreSubSectionsItem::class.java), Void.TYPE).isSupported) return

        //宽度使用参数中的
        val layoutParams = FrameLayout.LayoutParams(chapterHolder.iv.layoutParams)
        layoutParams.width = itemWidth
        layoutParams.height = itemHeight

        chapterHolder.iv.layoutParams = layoutParams

        // The url is null when the item has no example image, and the shared rounded
        // transformation is passed along with it.
        chapterHolder.iv.bind(
            factor.preExampleImage?.url,
            0,
            0,
            placeholderRound
        )

        // Writing GONE for every other item keeps a recycled view from showing an earlier marker;
        // with selectedSectionId 7, only the cell with sectionId 7 shows it.
        chapterHolder.initiationState.visibility = if (selectedSectionId == factor.sectionId) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Caches the two views found in createViewHolder, and reading either field before it is set
     * throws UninitializedPropertyAccessException.
     */
    class ChapterHolder : ItemHolder {
        companion object{ @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null }
        lateinit var iv: RecyclingImageView

        lateinit var initiationState: TextView
    }
}
