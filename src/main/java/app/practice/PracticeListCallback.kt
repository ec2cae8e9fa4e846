/*
 * Builds a SynBook from the Chinese sync-practice response and passes it to the presenter's book
 * list view. After a catalog title row, each part becomes a header section whose textItems hold
 * one practice row per text, and the current text is also pinned at the top. A null or empty list
 * passes null.
 */
package app.practice

import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.ParentarithSyncpracticeTabyw
import cyladex.ChinesePresenterProvider

class PracticeListCallback(
    val controller: ChinesePresenterProvider,
    val converter: PracticeConverter
) : NetRequest.ResponseListener() {

    override fun onResponse(response: Any?) {
        // A null response gives a null list through the nullable cast; a non-null response of
        // another type would throw ClassCastException.
        val list = (response as ParentarithSyncpracticeTabyw?)?.list
        val chineseBooks = if (list.isNullOrEmpty()) {
            null
        } else {
            SynBook().also { book ->
                val sections = ArrayList<ChineseSection>()
                sections.add(converter.createTitleItem("教材目录", false))
                list.forEach { item ->
                    val section = ChineseSection().apply {
                        rowKind = 2
                        partId = item.partId
                        partName = item.partName
                        viewType = 3
                    }
                    val modules = ArrayList<ChineseSection>()
                    item.textInfo.forEachIndexed { index, info ->
                        // The current text is also pinned to the top under its own header.
                        if (info.curPractice == 1) {
                            sections.add(0, converter.createPracticeItem(item, info, true, true))
                            sections.add(0, converter.createTitleItem("今日学习", true))
                        }
                        // isLast is true only at the last index, e.g. index 2 of a part with 3
                        // texts.
                        modules.add(converter.createPracticeItem(item, info, index == item.textInfo.size - 1, false))
                    }
                    section.textItems = modules
                    sections.add(section)
                }
                book.groupSections = sections
            }
        }
        controller.presenter.bookListView?.showChineseBooks(chineseBooks)
    }
}
