/*
 * RecyclerView adapter for a chapter list of BaseSection items, where each item's viewType picks
 * its holder. Type 1 gives a title row, type 2 the current-practice row, and type 3 or any other
 * value a selectable chapter group built with selectedId. Binding passes the item and position to
 * the holder, and the practice and group holders also receive the adapter itself. selectChapter
 * drives selection through the shared ExpandController: it collapses everything, stores the new
 * selectedId, expands the first matching type-3 item and rebinds all rows. Each method first
 * offers its call to PatchProxy and returns at once when isSupported is true.
 */
package com.dradenor.parent.activity.cyladex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.ui.list.CustomRecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.R
import com.dradenor.parent.activity.cyladex.CylaDexChapterFragment
import com.dradenor.parent.activity.cyladex.holder.CylaDexChapterCurPracticeHolder
import com.dradenor.parent.activity.cyladex.holder.CylaDexChapterGroupHolder
import com.dradenor.parent.activity.cyladex.holder.CylaDexChapterTitleHolder
import com.dradenor.parent.widget.recycleritemanim.ExpandableViewHolder
import app.animation.ExpandController
import app.practice.BaseSection
import app.practice.ChineseSection
import app.practice.MathSection

/**
 * <p>练一练目录适配器</p>
 */
class CylaDexChapterAdapter @JvmOverloads constructor(
    var context: Context,
    var items: ArrayList<BaseSection>,
    var selectedId: Int = 0,
    var recyclerView: CustomRecyclerView,
    var expandController: ExpandController? = null,
    var toggler: ExpandController.Toggler? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Because it is lateinit, reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chapterFragment: CylaDexChapterFragment

    override fun getItemCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            25118,
            arrayOf<Class<*>>(),
            Int::class.javaPrimitiveType
        )
        // When the redirect handles the call, its boxed result is returned as the count.
        if (result.isSupported) {
            return result.result as Int
        }
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val positionMock = position
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(positionMock),
            this,
            changeQuickRedirect,
            false,
            25119,
            arrayOf(Integer.TYPE),
            Integer.TYPE
        )
        // Positions outside 0 until items.size give -1, which onCreateViewHolder sends to the
        // group holder through its else branch.
        return if (result.isSupported) {
            result.result as Int
        } else if (position in 0 until items.size) items[position].viewType else -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(
                arrayOf(holder, position),
                this,
                changeQuickRedirect,
                false,
                25122,
                arrayOf(RecyclerView.ViewHolder::class.java, Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The cast throws ClassCastException for any other holder type; afterwards the holder is
        // passed to the second proxy call typed as ExpandableViewHolder.
        holder as ExpandableViewHolder
        val positionMock = position
        // Two proxy checks guard binding, one for this override and one for the binding step; the
        // body runs only when neither is handled elsewhere.
        if (!PatchProxy.proxy(
                arrayOf(holder, positionMock),
                this,
                changeQuickRedirect,
                false,
                25117,
                arrayOf(ExpandableViewHolder::class.java, Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            // Out-of-range positions bind nothing, and a holder of an unlisted class is left as it
            // was.
            if (position in 0 until items.size) {
                if (holder is CylaDexChapterTitleHolder) {
                    holder.initData(items[position], position)
                } else if (holder is CylaDexChapterCurPracticeHolder) {
                    holder.initData(
                        items[position], position,
                        this@CylaDexChapterAdapter
                    )
                } else if (holder is CylaDexChapterGroupHolder) {
                    holder.initData(items[position], position, this@CylaDexChapterAdapter)
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(viewGroup, position),
            this,
            changeQuickRedirect,
            false,
            25121,
            arrayOf(ViewGroup::class.java, Integer.TYPE),
            RecyclerView.ViewHolder::class.java
        )
        if (result.isSupported) {
            return result.result as RecyclerView.ViewHolder
        }
        val viewGroupMock = viewGroup
        val positionMock = position
        val innerResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(viewGroupMock, positionMock),
            this@CylaDexChapterAdapter,
            changeQuickRedirect,
            false,
            25116,
            arrayOf(
                ViewGroup::class.java,
                Integer.TYPE
            ),
            ExpandableViewHolder::class.java
        )
        return if (innerResult.isSupported) {
            innerResult.result as ExpandableViewHolder
        } else {
            // The second argument is the view type from getItemViewType
            when (position) {
                // Each holder inflates its own layout with attachToRoot set to false, because
                // RecyclerView attaches the item view itself.
                1 -> CylaDexChapterTitleHolder(
                    context,
                    LayoutInflater.from(context).inflate(R.layout.item_for_chapter_title, viewGroup, false)
                )

                2 -> CylaDexChapterCurPracticeHolder(
                    context,
                    LayoutInflater.from(context).inflate(R.layout.item_for_chapter_now, viewGroup, false)
                )

                // Group holders receive the selectedId value that is current when they are
                // created.
                3 -> CylaDexChapterGroupHolder(
                    context,
                    selectedId,
                    LayoutInflater.from(context).inflate(R.layout.item_for_chapter_selection, viewGroup, false)
                )

                else -> CylaDexChapterGroupHolder(
                    context,
                    selectedId,
                    LayoutInflater.from(context).inflate(R.layout.item_for_chapter_selection, viewGroup, false)
                )
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * The first proxy call is made as a static call with no receiver and the static flag set
         * to true; the second is made on the adapter. If either is handled, the method returns
         * before any state changes.
         */
        @JvmStatic
        fun selectChapter(
            mathSectionAdapter: CylaDexChapterAdapter,
            selectedId: Int
        ) {
            if (PatchProxy.proxy(
                    arrayOf(mathSectionAdapter, selectedId, 0, 2, null),
                    null,
                    changeQuickRedirect,
                    true,
                    25115,
                    arrayOf(
                        CylaDexChapterAdapter::class.java,
                        Integer.TYPE,
                        Integer.TYPE,
                        Integer.TYPE,
                        Any::class.java
                    ),
                    Integer.TYPE
                ).isSupported
            ) {
                return
            }
            val temp = mathSectionAdapter.items
            val controller = mathSectionAdapter.expandController
            if (PatchProxy.proxy(
                    arrayOf(selectedId, 0),
                    mathSectionAdapter,
                    changeQuickRedirect,
                    false,
                    25114,
                    arrayOf(Integer.TYPE, Integer.TYPE),
                    Integer.TYPE
                ).isSupported
            ) {
                return
            }
            // Resetting positionOffset and collapsing every group first means this call leaves at
            // most one group expanded. Example: viewTypes [1, 2, 3, 3], with index 3 a MathSection
            // whose chapterId is 7 and index 2 holding a different id. With selectedId 7, the loop
            // passes index 2, calls setExpanded(3, true) and stops.
            controller?.positionOffset = 0
            controller?.collapseAll()
            mathSectionAdapter.selectedId = selectedId
            // Expand the chapter group that matches the selected chapter
            for (j in 0 until temp.size) {
                val cp = temp[j]
                // MathSection matches on chapterId and ChineseSection on partId. Other section
                // types count as 0, so they match only when selectedId is 0.
                val chapterId = when (cp) {
                    is MathSection -> cp.chapterId
                    is ChineseSection -> cp.partId
                    else -> 0
                }
                if (cp.viewType == 3 && chapterId == selectedId) {
                    controller?.setExpanded(j, true)
                    break
                }
            }
            // A full rebind is needed because the new selectedId and expanded state can affect any
            // row. With a null controller, only selectedId changes.
            mathSectionAdapter.notifyDataSetChanged()
        }
    }
}
