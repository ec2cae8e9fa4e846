/*
 * Reacts to a chosen subject by jumping the chapter list to the matching chapter. Values that are
 * null or belong to another subject are ignored. A found position collapses the parent app bar, if
 * it is a CylaDexFragment, and scrolls there. In every non-ignored case a refresh event carrying
 * false is posted, refresh is disabled and a click is logged.
 */
package app.cyladex.observer

import androidx.lifecycle.Observer
import com.dradenor.parent.activity.cyladex.CylaDexChapterFragment
import com.dradenor.parent.activity.cyladex.CylaDexFragment
import app.adx.report.EventLogUtils
import app.eventbus.EventBusProvider
import app.eventbus.notifyObservers

/**
 * @description: 同步练-章节内容-choose subject observer
 */
class ChapterSubjectObserver(private val chapterFragment: CylaDexChapterFragment) : Observer<Int?> {
    override fun onChanged(type: Int?) {
        if (type == null || type != chapterFragment.subject) return
        val position = chapterFragment.findChapterPosition()
        chapterFragment.let {
            // A negative position skips only the app bar and scroll steps; the event, refresh flag
            // and log still run.
            if (position >= 0) {
                val parentFragment = it.parentFragment
                if (parentFragment is CylaDexFragment) {
                    parentFragment.appBarLayout.setExpanded(false)
                }
                it.pullView.recyclerView.scrollToPosition(position)
            }
            EventBusProvider.getEvent(Boolean::class.java, "SYN_PRACTICE_REFRESH_LEARNING_PROCESS")
                ?.notifyObservers(false)
            it.refreshEnabled = false
            EventLogUtils.logParams(
                "SYN_PRACTICE_LEARNING_PROCESS_CLICK",
                "subject",
                it.subject.toString()
            )
        }
    }
}
