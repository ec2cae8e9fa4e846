/*
 * Turns the math practice listing for a book, grade and semester into a SynBook of flat display
 * rows. loadMathData passes the inputs to f.a and keeps the returned Volley Request in request, so
 * cancelRequest can cancel it later. Its success handler hands the response to transformData.
 * transformData builds a catalog of chapter rows, each holding its section rows, and also places
 * any section flagged as the current practice at the top under its own title. Rows are told apart
 * by itemType: 1 for titles, 2 for the top copy of a current section, 3 for chapters and 10 for
 * catalog sections.
 */
package com.dradenor.parent.activity.cyladex.model

import android.content.Context
import com.android.volley.Request
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.dradenor.parent.activity.base.mvp.BaseCallback
import com.dradenor.parent.activity.cyladex.contract.CylaDexContract
import com.dradenor.parent.common.net.model.v1.ParentarithSyncpracticeTabmath

internal class CylaDexMathModel : CylaDexContract.MathModel {

    /**
     * Holds the last request started by loadMathData; cancelRequest cancels it and then clears it.
     */
    var request: Request<*>? = null

    /**
     * Returns null when the response or its list is null or empty, so the callback then gets
     * onSuccess with null rather than an error.
     */
    private fun transformData(response: ParentarithSyncpracticeTabmath?): SynBook? {
        if (response?.list.isNullOrEmpty()) {
            return null
        }

        val synBook = SynBook()
        val synSections = mutableListOf<SynSection>()
        // The catalog title goes in first; rows for current-practice sections are later inserted
        // at index 0, above it.
        synSections.add(createModelTitle("\u6559\u6750\u76ee\u5f55", false))
        response?.list?.forEachIndexed { index, item ->
            val synSection = createGroupSection(item)
            val morePrivateSections = mutableListOf<SynSection>()
            item.sectionInfo.forEachIndexed { index, sectionInfoItem ->
                // The current practice section is also shown at the top under its own title
                if(sectionInfoItem.curPractice == 1){
                    // The section is inserted first and its title second, both at index 0, so the
                    // title ends up directly above the section. With chapter A holding s1 and s2,
                    // where s2 has curPractice 1, the rows come out as: today title, copy of s2,
                    // catalog title, A. Each further current section is placed above the earlier
                    // ones.
                    synSections.add(0, createSection(item, sectionInfoItem, bottomView = true, todayPractice = true))
                    synSections.add(
                        0,
                        createModelTitle("\u4eca\u65e5\u5b66\u4e60", true)
                    )
                }
                // Every section, current or not, also goes into its chapter's children; only the
                // last one in the chapter gets bottomView true.
                morePrivateSections.add(
                    createSection(
                        item,
                        sectionInfoItem,
                        index == item.sectionInfo.size - 1,
                        false
                    )
                )
            }

            synSection.childSections = morePrivateSections
            synSections.add(synSection)
        }

        synBook.groupSections = synSections
        return synBook
    }

    private fun createSection(
        listItem: ParentarithSyncpracticeTabmath.ListItem,
        sectionInfoItem: ParentarithSyncpracticeTabmath.ListItem.SectionInfoItem,
        bottomView: Boolean,
        todayPractice: Boolean
    ): SynMathSection {
        val synMathSection = SynMathSection()
        // Top copies get itemType 2 and catalog entries get 10.
        synMathSection.itemType = if (todayPractice) {
            2
        } else {
            10
        }
        synMathSection.subject = 1
        synMathSection.prePractice = sectionInfoItem.prePractice
        synMathSection.curPractice = sectionInfoItem.curPractice
        synMathSection.curPracticeStat = sectionInfoItem.curPracticeStat
        synMathSection.bottomView = bottomView
        // sectionNum is the number of sections in the parent chapter, not this section's position.
        synMathSection.sectionNum = listItem.sectionInfo.size
        synMathSection.isPracticed = sectionInfoItem.isPractice
        synMathSection.todayPractice = todayPractice
        synMathSection.chapterId = listItem.chapterId
        synMathSection.chapterName = listItem.chapterName
        synMathSection.bookId = listItem.bookId

        synMathSection.sectionName = sectionInfoItem.sectionName
        // Each sub module is copied, with its amount options and example image, into its own
        // SynMathModule.
        synMathSection.mathModules = mutableListOf<SynModel>().apply {
            sectionInfoItem.subModule.forEach {
                add(SynMathModule().apply {
                    moduleName = it.moduleName
                    moduleId = it.moduleId
                    moduleType = it.moduleType
                    sectionId = it.sectionId
                    exampleStr = it.exampleStr
                    amountOptions = SynMathAmountOptions().apply {
                        currentValue = it.amountOptions.currentValue
                        values = it.amountOptions.values
                    }
                    mathExample = SynMathExample().apply {
                        width = it.exampleImage.width
                        height = it.exampleImage.height
                        url = it.exampleImage.url
                    }
                })
            }
        }
        return synMathSection
    }

    /**
     * Builds a chapter row with itemType 3 that carries only the chapter id and name;
     * transformData attaches the section rows as childSections.
     */
    private fun createGroupSection(listItem: ParentarithSyncpracticeTabmath.ListItem): SynMathSection {
        val synMathSection = SynMathSection()
        synMathSection.itemType = 3
        synMathSection.subject = 1
        synMathSection.chapterId = listItem.chapterId
        synMathSection.chapterName = listItem.chapterName
        return synMathSection
    }

    /**
     * Builds a title row with itemType 1; the title text is stored in chapterName.
     */
    private fun createModelTitle(
        modelName: String,
        todayPractice: Boolean
    ): SynMathSection {
        val synMathSection = SynMathSection()
        synMathSection.itemType = 1
        synMathSection.subject = 1
        synMathSection.todayPractice = todayPractice
        synMathSection.chapterName = modelName
        return synMathSection
    }

    override fun loadMathData(
        context: Context,
        bookId: String,
        grade: String,
        semester: String,
        callback: BaseCallback<SynBook?>?
    ) {
        request = f.a(
            context,
            ParentarithSyncpracticeTabmath.Input.buildInput(
                bookId,
                grade,
                semester
            ),
            object : f.e<ParentarithSyncpracticeTabmath>() {
                override fun onResponse(response: ParentarithSyncpracticeTabmath?) {
                    // The conversion runs here, so the callback receives the built SynBook, or
                    // null for an empty list.
                    callback?.onSuccess(transformData(response))
                }
            },
            object : f.b() {
                override fun onErrorResponse(error: h) {
                    callback?.onError(error)
                }
            }
        )
    }

    override fun cancelRequest() {
        // With no pending request, the null check makes this call do nothing.
        request?.cancel()
        request = null
    }
}
