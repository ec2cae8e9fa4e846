/*
 * Loads a book's Chinese practice data over the network and flattens it into a SynBook whose
 * groupSections list is a single ordered list of sections, each tagged by itemType.
 * loadChineseData builds the input from bookId, grade and semester and keeps the returned request
 * so cancelRequest can cancel and clear it. On response it runs transformData first and passes the
 * result to the callback. transformData gives each unit a group section holding one child per
 * text, and copies any text with curPractice == 1 to the top under a second title.
 */
package com.dradenor.parent.activity.cyladex.model

import android.content.Context
import com.android.volley.Request
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.dradenor.parent.activity.base.mvp.BaseCallback
import com.dradenor.parent.activity.cyladex.contract.CylaDexContract
import com.dradenor.parent.common.net.model.v1.ParentarithSyncpracticeTabyw

internal class CylaDexChineseModel : CylaDexContract.ChineseModel {

    /**
     * Each loadChineseData call overwrites this, so cancelRequest reaches only the latest request.
     */
    var request: Request<*>? = null

    override fun loadChineseData(context: Context, bookId: String, grade: String, semester: String, callback: BaseCallback<SynBook>?) {
        request = f.a(context, ParentarithSyncpracticeTabyw.Input.buildInput(bookId,grade,semester), object : f.e<ParentarithSyncpracticeTabyw?>() {
             // When the response is null or has no units, transformData yields null, so neither
             // onSuccess nor onError is called.
             override fun onResponse(response: ParentarithSyncpracticeTabyw?) {
                 (transformData(response))?.let { callback?.onSuccess(it) }
             }

        }, object : f.b() {
            // A null error is dropped without calling onError.
            override fun onErrorResponse(error: h?) {
                (error)?.let { callback?.onError(it) }
            }

        })
    }


    /**
     * After the first call request is null, so calling again does nothing.
     */
    override fun cancelRequest() {
        if (null != request) {
            request?.cancel()
            request = null
        }
    }

    private fun transformData(response: ParentarithSyncpracticeTabyw?): SynBook? {
        response?.run {
            // Both a null and an empty unit list give null rather than a book with only a title.
            if (list.isNullOrEmpty()) {
                return null
            }
            val synBook = SynBook()
            val sections = mutableListOf<SynSection>()
            // The catalogue title goes in first, and later inserts at index 0 push it down below
            // any today entries.
            sections.add(createModelTitle("教材目录", false))
            //根据单元 创建数据
            list?.forEach {
                val groupSection = createGroupSection(it)
                val subSections = mutableListOf<SynSection>()
                val textInfo = it.textInfo
                textInfo.forEachIndexed { i, infoItem ->
                    //解析正在学习的text
                    if (infoItem.curPractice == 1) {
                        // The section goes to index 0 and then the title, so the title ends up
                        // above it, e.g. [catalogue] becomes [today title, today section,
                        // catalogue]. When several texts are current, each later pair lands above
                        // the earlier ones.
                        sections.add(0, createSection(it, infoItem,true,true))
                        sections.add(0, createModelTitle("今日学习", true))
                    }
                    // Current texts also stay in their unit, and bottomView is true only for the
                    // last text, e.g. index 2 of 3.
                    subSections.add(createSection(it, infoItem,i == textInfo.size - 1,false))
                }
                groupSection.childSections = subSections
                // Groups follow the catalogue title in unit order.
                sections.add(groupSection)
            }
            synBook.groupSections = sections
            return synBook
        }
        return null
    }

    private fun createSection(
        listItem: ParentarithSyncpracticeTabyw.ListItem,
        textInfoItem: ParentarithSyncpracticeTabyw.ListItem.TextInfoItem,
        bottomView: Boolean,
        todayPractice: Boolean
    ): SynChineseSection {
        val section = SynChineseSection()
        // The copy at the top gets itemType 2, and the copy inside its unit gets 10.
        if (todayPractice) {
            section.itemType = 2
        } else {
            section.itemType = 10
        }
        section.subject = 2
        section.prePractice = textInfoItem.prePractice
        section.curPractice = textInfoItem.curPractice
        section.curPracticeStat = textInfoItem.curPracticeStat
        section.bottomView = bottomView
        // This is the text count of the whole unit, the same for every text in it.
        section.sectionNum = listItem.textInfo.size
        section.isPracticed = textInfoItem.isPractice
        section.todayPractice = todayPractice
        section.partId = listItem.partId
        section.partName = listItem.partName
        section.textName = textInfoItem.textName
        section.wordCount = textInfoItem.wordCount
        val subModules = mutableListOf<SynModel>()
        textInfoItem.subModule.forEach {
            val model = SynChineseModule()
            model.moduleName = it.moduleName
            // Fixed at 0, so isEngWrite and isEngRead are false for these modules.
            model.moduleId = 0
            model.moduleType = 0
            model.textId = it.textId
            model.url = it.url
            val examples = mutableListOf<SynChineseExample>()
            it.example.forEach { example ->
                val example1 = SynChineseExample()
                // Null strings from the response become empty strings, and charId is copied
                // unchanged.
                example1.pinyin = example.pinyin ?: ""
                example1.pinyinReform = example.pinyinReform ?: ""
                example1.charName = example.charName ?: ""
                example1.charId = example.charId
                example1.yuYinUrl = example.yuyinUrl ?: ""
                examples.add(example1)
            }
            model.examples = examples
            subModules.add(model)
        }
        section.chineseModules = subModules
        return section
    }

    /**
     * The header carries only the part id and name, and transformData fills childSections
     * afterwards.
     */
    private fun createGroupSection(listItem: ParentarithSyncpracticeTabyw.ListItem): SynChineseSection {
        val section = SynChineseSection()
        section.itemType = 3
        section.subject = 2
        section.partId = listItem.partId
        section.partName = listItem.partName
        return section
    }

    /**
     * The title label is kept in partName.
     */
    private fun createModelTitle(modelName: String, todayPractice: Boolean): SynChineseSection {
        val title = SynChineseSection()
        title.itemType = 1
        title.subject = 2
        title.todayPractice = todayPractice
        title.partName = modelName
        return title
    }



}
