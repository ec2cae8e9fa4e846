/*
 * Handles a tap on a subsection cell in a chapter grid. It looks up the tapped item in the
 * holder's grid adapter and logs an event keyed by the chapter adapter's selected index. It then
 * opens the item's jump url in a full-screen web activity started from the adapter's context. A
 * patch registered with PatchProxy can take over the whole handler.
 */
package app.practice.chapter

import android.view.View
import android.widget.AdapterView
import app.adx.report.EventLogUtils
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.practice.adapter.PracticeMathInitiationChapterRecyclerAdapter
import com.dradenor.parent.activity.practice.adapter.PracticeMathInitiationChapterRecyclerAdapter.PracticeMathInitiationChapterHolder
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeMathinitiationchapters

/**
 * 章节点击，处理埋点
 */
class ChapterClickListener(
    val holder: PracticeMathInitiationChapterHolder,
    val adapter: PracticeMathInitiationChapterRecyclerAdapter
) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(holder, adapter, parent, view, position, id),
                null,
                PracticeMathInitiationChapterRecyclerAdapter.changeQuickRedirect,
                true,
                22534,
                arrayOf<Class<*>>(
                    PracticeMathInitiationChapterHolder::class.java,
                    PracticeMathInitiationChapterRecyclerAdapter::class.java,
                    AdapterView::class.java,
                    View::class.java,
                    Int::class.javaPrimitiveType!!,
                    Long::class.javaPrimitiveType!!
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The position indexes the grid's own adapter, and an item that is not a subsection
        // becomes null here.
        val item = holder.gridView.adapter.getItem(position)
        val subSection =
            if (item is ParentarithPracticeMathinitiationchapters.PreChaptersItem.PreSubSectionsItem) item else null
        // Only indices 0 and 1 are logged, each with its own event key, and the !! throws when the
        // item is not a subsection or has no name. Any other index skips logging and still
        // navigates.
        if (adapter.selectedIndex == 0) {
            EventLogUtils.logParams(
                "KS_N21_1_2",
                "exerciseName",
                subSection?.sectionName!!
            )
        } else if (adapter.selectedIndex == 1) {
            EventLogUtils.logParams(
                "KS_N23_1_2",
                "exerciseName",
                subSection?.sectionName!!
            )
        }
        adapter.context.startActivity(
            ZybWebActivity.createNotchScreenFullIntent(
                adapter.context,
                subSection?.jumpUrl
            )
        )
    }
}
