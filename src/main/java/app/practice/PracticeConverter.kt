/*
 * Maps Chinese sync-practice data into ChineseSection rows for the book list. Title rows carry
 * only a label. Practice rows copy one text's fields together with its part's id and name. Each
 * text's sub-modules and their examples are rebuilt as new ChineseModule and SynChineseExample
 * lists in the response's order. Every row built here gets rowKind 2.
 */
package app.practice

import com.android.volley.Request
import com.dradenor.parent.common.net.model.v1.ParentarithSyncpracticeTabyw

class PracticeConverter {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    @JvmField
    var request: Request<*>? = null

    fun createTitleItem(title: String, isCurrent: Boolean): ChineseSection {
        return ChineseSection().apply {
            rowKind = 2
            viewType = 1
            partName = title
            this.isCurrent = isCurrent
        }
    }

    fun createPracticeItem(parent: ParentarithSyncpracticeTabyw.ListItem, info: ParentarithSyncpracticeTabyw.ListItem.TextInfoItem, isLastInList: Boolean, isCurrent: Boolean): ChineseSection {
        return ChineseSection().apply {
            rowKind = 2
            // 2 marks the pinned copy of the current text and 10 its regular row under the part.
            viewType = if (isCurrent) 2 else 10
            partId = parent.partId
            partName = parent.partName
            textName = info.textName
            isPractice = info.isPractice
            // The list callback passes true only for a part's final text and for the pinned copy.
            isLast = isLastInList
            parent.textInfo.size
            this.wordCount = info.wordCount
            this.prePractice = info.prePractice
            this.curPractice = info.curPractice
            this.curPracticeStat = info.curPracticeStat
            this.isCurrent = isCurrent
            chineseModules = ArrayList<ChineseModule>().apply {
                info.subModule.forEach { subItem ->
                    add(ChineseModule().apply {
                        moduleName = subItem.moduleName
                        // Module type and status are not taken from subItem; every module starts
                        // with both at 0.
                        moduleType = 0
                        moduleStatus = 0
                        textId = subItem.textId
                        url = subItem.url
                        examples = ArrayList<SynChineseExample>().apply {
                            subItem.example.forEach { exItem ->
                                add(SynChineseExample().apply {
                                    // A missing pinyin, reformed pinyin, character name or audio
                                    // URL becomes an empty string, so these fields are never null;
                                    // charId is copied as it is.
                                    pinyin = exItem.pinyin ?: ""
                                    pinyinReform = exItem.pinyinReform ?: ""
                                    charName = exItem.charName ?: ""
                                    charId = exItem.charId
                                    yuYinUrl = exItem.yuyinUrl ?: ""
                                })
                            }
                        }
                    })
                }
            }
        }
    }
}
