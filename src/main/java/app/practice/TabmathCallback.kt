/*
 * Converts a ParentarithSyncpracticeTabmath response into a SynBook of display sections and passes
 * it to the owner's load listener. The SynSectionFactory builds every title and practice section,
 * and each chapter becomes a MathSection that wraps its own practice sections. A null response or
 * an empty list yields a null book, which is still delivered to onLoadSuccess.
 */
package app.practice

import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.ParentarithSyncpracticeTabmath
import cyladex.MathPresenterProvider

class TabmathCallback(val presenter: MathPresenterProvider, val converter: SynSectionFactory) :
    NetRequest.ResponseListener() {
    override fun onResponse(o: Any?) {
        val response = o as ParentarithSyncpracticeTabmath?
        val book: SynBook? = response.let {
            // it?.list makes this check true for both a null response and an empty list.
            if (it?.list.isNullOrEmpty()) {
                null
            } else {
                val book = SynBook()
                val sections = mutableListOf<BaseSection>()
                sections.add(converter.createTitleSection("教材目录", false))
                it!!.list.forEach { tabmath ->
                    // chapter header: type 3, level 1
                    val chapter = MathSection().apply {
                        this.sectionType = 3
                        this.sectionLevel = 1
                        this.chapterId = tabmath.chapterId
                        this.chapterName = tabmath.chapterName
                        val mathModules = mutableListOf<BaseSection>()
                        // The third factory argument is true only for the chapter's last section,
                        // for example index 2 of 3.
                        tabmath.sectionInfo.forEachIndexed { idx, sectionInfo ->
                            // 增加 【今日学习】
                            if (sectionInfo.curPractice == 1) {
                                // Inserting the practice and then the title at index 0 puts the
                                // title above it, and a second current section adds another title
                                // and practice pair above the first.
                                sections.add(
                                    0,
                                    converter.createPracticeSection(tabmath, sectionInfo, true, true)
                                )
                                sections.add(0, converter.createTitleSection("今日学习", true))
                            }
                            // 正常section
                            mathModules.add(
                                converter.createPracticeSection(
                                    tabmath,
                                    sectionInfo,
                                    idx == tabmath.sectionInfo.size - 1,
                                    false
                                )
                            )
                        }
                        // this@apply makes the assignment target the MathSection's property, not
                        // the local list of the same name.
                        this@apply.mathModules = mathModules
                    }
                    sections.add(chapter)
                }
                book.groupSections = sections
                book
            }
        }

        // If loadListener is null, the result is dropped.
        presenter.owner.loadListener?.onLoadSuccess(
            book
        )
    }
}
