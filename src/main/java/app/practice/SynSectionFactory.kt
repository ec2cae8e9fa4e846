/*
 * Builds MathSection objects for the practice screens. fromListItem copies one section of a
 * network list item, along with its sub-modules, into a MathSection holding MathModule children.
 * newEmptySection makes a bare section that carries only a text and a flag. Both methods first
 * offer the call to PatchProxy, and a supported patch replaces the whole result.
 */
package app.practice

import com.android.volley.Request
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.common.net.model.v1.ParentarithSyncpracticeTabmath

import java.util.ArrayList

class SynSectionFactory {
    @JvmField
    var request: Request<*>? = null

    fun fromListItem(listItem: ParentarithSyncpracticeTabmath.ListItem, sectionInfoItem: ParentarithSyncpracticeTabmath.ListItem.SectionInfoItem,
                     isFinished: Boolean, isReviewMath: Boolean): MathSection {
        // The booleans go into the argument array as bytes 1 or 0, while the type array names the
        // primitive boolean type for each of them.
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(listItem, sectionInfoItem, (if (isFinished) 1 else 0).toByte(), (if (isReviewMath) 1 else 0).toByte()),
            this, changeQuickRedirect, false, 25434,
            arrayOf<Class<*>>(
                ParentarithSyncpracticeTabmath.ListItem::class.java,
                ParentarithSyncpracticeTabmath.ListItem.SectionInfoItem::class.java,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE
            ),
            MathSection::class.java
        )
        if (patch.isSupported) {
            return patch.result as MathSection
        }
        val mathSection = MathSection()
        // The review flag picks the mode: true gives mode 2 and isReview true, and false gives
        // mode 10 and isReview false.
        if (isReviewMath) {
            mathSection.mode = 2
        } else {
            mathSection.mode = 10
        }
        // source is 1 here and in newEmptySection alike.
        mathSection.source = 1
        mathSection.prePractice = sectionInfoItem.prePractice
        mathSection.curPractice = sectionInfoItem.curPractice
        mathSection.practiceStatus = sectionInfoItem.curPracticeStat
        // isFinished comes from the caller rather than from sectionInfoItem. practiceStatus above
        // comes from curPracticeStat.
        mathSection.isFinished = isFinished
        listItem.sectionInfo.size
        mathSection.isPractice = sectionInfoItem.isPractice
        mathSection.isReview = isReviewMath
        mathSection.chapterId = listItem.chapterId
        mathSection.chapterName = listItem.chapterName
        mathSection.bookId = listItem.bookId
        mathSection.sectionName = sectionInfoItem.sectionName

        // One MathModule is built per sub-module, in input order. An empty subModule list yields
        // an empty list, never null.
        val mathModuleList: ArrayList<MathModule> = ArrayList()
        for (subModuleItem in sectionInfoItem.subModule) {
            val mathModule = MathModule()
            mathModule.moduleName = subModuleItem.moduleName
            mathModule.moduleId = subModuleItem.moduleId
            mathModule.moduleType = subModuleItem.moduleType
            mathModule.sectionId = subModuleItem.sectionId
            mathModule.exampleStr = subModuleItem.exampleStr
            // Each module gets its own new MathAmountOptions and MathExample. The values
            // collection is assigned as it stands, and the example image's width, height and url
            // are copied field by field.
            val mathAmountOptions = MathAmountOptions()
            mathAmountOptions.currentValue = subModuleItem.amountOptions.currentValue
            mathAmountOptions.values = subModuleItem.amountOptions.values
            mathModule.amountOptions = mathAmountOptions
            val mathExample = MathExample()
            mathExample.width = subModuleItem.exampleImage.width
            mathExample.height = subModuleItem.exampleImage.height
            mathExample.url = subModuleItem.exampleImage.url
            mathModule.mathExample = mathExample
            mathModuleList.add(mathModule)
        }

        mathSection.mathModules = mathModuleList
        return mathSection
    }

    /**
     * Sets only mode 1, source 1, isReview taken from isSyn, and chapterName taken from optTxt;
     * every other field keeps whatever MathSection starts with.
     */
    fun newEmptySection(optTxt: String, isSyn: Boolean): MathSection {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(optTxt, (if (isSyn) 1 else 0).toByte()),
            this, changeQuickRedirect, false, 25436,
            arrayOf<Class<*>>(String::class.java, java.lang.Boolean.TYPE),
            MathSection::class.java
        )
        if (patch.isSupported) {
            return patch.result as MathSection
        }
        val section = MathSection()
        section.mode = 1
        section.source = 1
        section.isReview = isSyn
        section.chapterName = optTxt
        return section
    }

    /**
     * Shared by all instances; both factory methods pass it to PatchProxy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
