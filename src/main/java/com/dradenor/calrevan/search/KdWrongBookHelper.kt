/*
 * Tracks the saved-to-wrong-book state of single question results and toggles it through the host
 * page. A click reads the button tag to choose between adding and removing. The host result
 * callback then updates two per-item maps and redraws the button. Items are keyed by pager index,
 * position and result position. State lives only in this instance, so each item's button shows
 * "saved" only after a successful add through the same helper.
 */
package com.dradenor.calrevan.search

import android.app.Activity
import android.view.View
import com.dradenor.calrevan.export.CorrectManager
import com.dradenor.calrevan.search.model.CalreVanResult
import com.dradenor.parent.widget.StateTextView

class KdWrongBookHelper {

    /**
     * Status 1 means saved; a missing key or any other value reads as not saved.
     */
    private var wrongBookStatusMap: MutableMap<String, Int>? = null // 存储单题的收藏状态
    /**
     * Holds the id returned when an item is added; deleteKdWrongBook sends it back to the host to
     * remove the entry.
     */
    private var wrongBookIdMap: MutableMap<String, String>? = null //存储单题的mistakeId

    fun onWrongBookClick(
        v: StateTextView,
        activity: Activity,
        anchorView: View?,
        item: CalreVanResult.ExpArea?,
        tid: String,
        sid: String,
        pagerIndex: Int,
        position: Int,
        resultPosition: Int,
        courseId: Int
    ) {
        // The tag is set only by updateWrongBookUI, so clicks are ignored until that has run once
        // for this button.
        if (v.tag == null) return
        if (v.tag as Int == 1) { //已经收藏，则去除
            deleteKdWrongBook(
                activity,
                pagerIndex,
                position,
                resultPosition,
                v
            )
        } else { //未收藏，则收藏
            addKdWrongBook(
                anchorView,
                activity,
                item,
                tid,
                sid,
                pagerIndex,
                position,
                resultPosition,
                v,
                courseId
            )
        }
    }

    private fun addKdWrongBook(
        anchorView: View?,
        activity: Activity,
        item: CalreVanResult.ExpArea?,
        tid: String,
        sid: String,
        pagerIndex: Int,
        position: Int,
        resultPosition: Int,
        view: StateTextView,
        courseId: Int
    ) {
        // With no anchor view nothing is sent and the state stays unchanged.
        if (anchorView != null) {
            val page = CorrectManager.correctProvider?.getHostPage()
            page?.shareViewAsImage(
                anchorView,
                activity,
                item?.question ?: "",
                item?.correctFormula ?: "",
                item?.errorFormula ?: "",
                item?.style ?: 0,
                tid,
                sid,
                courseId
            ) {
                // A zero result is treated as failure and leaves the state untouched; null or any
                // other value marks the item saved.
                if (it == null || it != 0L) {
                    val wrongBookUniqueId = getUniqueId(pagerIndex, position, resultPosition)
                    setWrongBookStatusByUniqueId(wrongBookUniqueId, 1)
                    // The callback value is stored as text and becomes the mistake id used by a
                    // later delete.
                    saveMistakeIdByUniqueId(wrongBookUniqueId, it.toString())
                    updateWrongBookUI(wrongBookUniqueId, view)
                }
            }
        }
    }

    private fun deleteKdWrongBook(
        activity: Activity,
        pagerIndex: Int,
        position: Int,
        resultPosition: Int,
        view: StateTextView
    ) {
        val page = CorrectManager.correctProvider?.getHostPage()
        // Looks up the id saved by the earlier add; if none was saved, an empty string is passed.
        page?.fetchLongValue(
            activity,
            getMistakeIdByUniqueId(getUniqueId(pagerIndex, position, resultPosition))
        ) {
            // The same success rule as adding applies; on success the status drops to 0 but the
            // stored mistake id stays in the map.
            if (it == null || it != 0L) {
                val wrongBookUniqueId = getUniqueId(pagerIndex, position, resultPosition)
                setWrongBookStatusByUniqueId(wrongBookUniqueId, 0)
                updateWrongBookUI(wrongBookUniqueId, view)
            }
        }
    }

    /**
     * The tag written here (1 or 0) is what onWrongBookClick reads on the next click, so text and
     * tag must change together.
     */
    fun updateWrongBookUI(uniqueId: String, tvWrongBook: StateTextView?) {
        tvWrongBook ?: return
        if (this.getWrongBookStatusByUniqueId(uniqueId) == 1) {
            tvWrongBook.text = "取消存到错题"
            tvWrongBook.tag = 1
        } else {
            tvWrongBook.text = "存到错题本"
            tvWrongBook.tag = 0
        }
    }

    private fun getWrongBookStatusByUniqueId(wrongBookUniqueId: String): Int {
        if (wrongBookStatusMap == null) {
            wrongBookStatusMap = HashMap()
        }
        if (wrongBookStatusMap!!.containsKey(wrongBookUniqueId) && 1 == wrongBookStatusMap!![wrongBookUniqueId]) {
            return 1
        }
        return 0
    }

    private fun setWrongBookStatusByUniqueId(wrongBookUniqueId: String, wrongBookStatus: Int) {
        if (wrongBookStatusMap == null) {
            wrongBookStatusMap = HashMap()
        }
        wrongBookStatusMap!![wrongBookUniqueId] = wrongBookStatus
    }

    private fun getMistakeIdByUniqueId(wrongBookUniqueId: String): String? {
        if (wrongBookIdMap == null) {
            wrongBookIdMap = HashMap()
        }
        if (wrongBookIdMap!!.containsKey(wrongBookUniqueId)) {
            return wrongBookIdMap!![wrongBookUniqueId]
        }
        return ""
    }

    private fun saveMistakeIdByUniqueId(wrongBookUniqueId: String, mistakeId: String) {
        if (wrongBookIdMap == null) {
            wrongBookIdMap = HashMap()
        }
        wrongBookIdMap!![wrongBookUniqueId] = mistakeId
    }

    /**
     * For example, pager 2, position 0 and result 3 give "2_0_3"; the underscores keep
     * combinations such as 1,12 and 11,2 apart.
     */
    fun getUniqueId(pagerIndex: Int, position: Int, resultPosition: Int): String {
        return "${pagerIndex}_${position}_${resultPosition}"
    }

    companion object
}
