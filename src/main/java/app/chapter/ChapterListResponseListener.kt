/*
 * Turns a chapter-practice network response into a ChapterData and delivers it through the host
 * callback's onParsed. The untyped result is cast, three small records are copied field by field,
 * and the nested chapters are flattened into one list of rows.
 */
package app.chapter

import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeChapters
import presentation.ChapterDataPresenter

class ChapterListResponseListener(
    private val presenter: ChapterDataPresenter,
    private val converter: RequestHolderWithBase
) : NetRequest.ResponseListener<Any>() {
    override fun onResponse(obj: Any?) {
        // A null result skips building entirely, so onParsed receives null; a non-null object of
        // any other type makes this cast throw.
        val model = obj as ParentarithPracticeChapters?
        val result = model?.let { response ->
            ChapterData().apply {
                // Each record is a new object, so ChapterData keeps no reference to the response's
                // own record objects.
                lastChapter = LastChapter().apply {
                    chapterId = response.lastChapter.chapterId
                    sectionId = response.lastChapter.sectionId
                }
                locationInfo = LocationInfo().apply {
                    city = response.locationInfo.city
                    cityCode = response.locationInfo.cityCode
                }
                currentSection = CurrentSection().apply {
                    chapterId = response.currentSection.chapterId
                    sectionId = response.currentSection.sectionId
                }
                sections = mutableListOf<SectionItem>().apply {
                    // Rows come out in reading order, with a type 1 header for each chapter
                    // followed by that chapter's type 2 section rows. For chapter A with two
                    // sections and chapter B with one, the list is A header, A1, A2, B header, B1.
                    response.chapters.forEachIndexed { index, chapter ->
                        // Chapter header row; its last argument flags the first chapter
                        add(
                            SectionItem(
                                1,
                                chapter.chapterName,
                                "",
                                "",
                                "",
                                null,
                                null,
                                null,
                                "",
                                false,
                                index == 0
                            )
                        )
                        // isLastSection is true only on a chapter's final section; a chapter
                        // without sections adds just its header.
                        chapter.subSections.forEachIndexed { subIndex, section ->
                            add(
                                SectionItem(
                                    type = 2,
                                    sectionId = section.sectionId,
                                    sectionName = section.sectionName,
                                    chapterName = chapter.chapterName,
                                    exampleStr = section.exampleStr,
                                    amountOptions = section.amountOptions,
                                    exerciseInfo = section.exerciseInfo,
                                    exampleImage = section.exampleImage,
                                    rankInfo = section.rankInfo,
                                    isLastSection = subIndex == chapter.subSections.size - 1
                                )
                            )
                        }
                    }
                }
            }
        }
        // Nothing is delivered if the callback is unset.
        presenter.host.callback?.onParsed(result)
    }
}
