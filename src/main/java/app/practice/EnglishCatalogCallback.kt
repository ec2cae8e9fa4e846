/*
 * Builds an EnBook from the English catalog response for the presenter's view: a title row, then
 * one regular row per unit, with the current unit also pinned at the top. A null or empty list
 * sends null.
 */
package app.practice

import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.Tabenglish
import cyladex.EnPresenterProvider

class EnglishCatalogCallback(
    val controller: EnPresenterProvider,
    val converter: EnglishCatalogConverter
) : NetRequest.ResponseListener<Tabenglish>() {

    override fun onResponse(response: Tabenglish?) {
        val list = response?.list
        var englishBooks: EnBook? = null

        if (!list.isNullOrEmpty()) {
            val book = EnBook()
            val sections = ArrayList<BaseSection>()

            sections.add(converter.createTitleItem("教材目录", false))

            for (item in list) {
                // The current unit is also pinned to the top under its own header.
                if (item.curPractice == 1) {
                    // Both inserts go to index 0, so the header ends up above the pinned unit:
                    // [title, ...] becomes [header, unit, title, ...].
                    sections.add(0, converter.createUnitItem(item, true))
                    sections.add(0, converter.createTitleItem("今日学习", true))
                }
                sections.add(converter.createUnitItem(item, false))
            }
            book.synEnSections = sections
            englishBooks = book
        }

        controller.presenter.view?.onData(englishBooks)
    }
}
