package pullview

import com.baidu.homework.common.ui.list.ListPullView
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity

/**
 * The list's pull update; kind 5 is the oral wrong-question list, which loads its next page (or,
 * on a refresh, the first page again).
 */
class PullUpdateListener(private val target: Any, private val kind: Int) : ListPullView.OnListUpdateListener {
    override fun onUpdate(isLoadMore: Boolean) {
        if (kind == 5) {
            val activity = target as OralWrongQuestionActivity
            if (!isLoadMore) {
                activity.mPageOffset = 0
            }
            activity.loadRecords()
        }
    }
}
