/*
 * Maps catalog units from the network model into EnglishSection rows, and viewType tells the row
 * kinds apart. Title rows carry only a label. Unit rows copy the unit's fields and rebuild its
 * sub-modules and their examples as fresh lists of EnglishModule and EnglishExample.
 */
package app.practice

import com.dradenor.parent.common.net.model.v1.Tabenglish

class EnglishCatalogConverter {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    fun createTitleItem(title: String, isCurrent: Boolean): EnglishSection {
        return EnglishSection().apply {
            // viewType 1 marks a title row; unit rows use 2 or 3.
            viewType = 1
            unitNamePrefix = title
            this.isCurrent = isCurrent
        }
    }

    fun createUnitItem(unit: Tabenglish.ListItem, isCurrent: Boolean): EnglishSection {
        return EnglishSection().apply {
            // 2 is the pinned copy of the current unit and 3 the regular catalog row, so the same
            // unit can appear twice with different views.
            viewType = if (isCurrent) 2 else 3
            unitId = unit.unitId
            prePractice = unit.prePractice
            curPractice = unit.curPractice
            curPracticeStat = unit.curPracticeStat
            unitNamePrefix = unit.unitNamePrefix
            unitNameSuffix = unit.unitNameSuffix
            isPracticed = unit.isPracticed
            this.isCurrent = isCurrent

            // Modules and their examples keep the order they have in the response.
            engModules = ArrayList<EnglishModule>().apply {
                unit.subModule.forEach { subItem ->
                    add(EnglishModule().apply {
                        moduleName = subItem.moduleName
                        moduleType = subItem.moduleType.toInt()
                        url = subItem.url
                        examples = ArrayList<EnglishExample>().apply {
                            subItem.example.forEach { exItem ->
                                add(EnglishExample().apply {
                                    originalText = exItem.originalText
                                    translation = exItem.translation
                                })
                            }
                        }
                    })
                }
            }
        }
    }
}
