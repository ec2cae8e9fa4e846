/*
 * Base row for the practice list: itemType picks the row kind, and childSections holds the nested
 * rows of group rows.
 */
package com.dradenor.parent.activity.cyladex.model

open class SynSection(
    var itemType: Int = 0,
    var subject: Int = 0,
    var prePractice: Int = 0,
    var curPractice: Int = 0,
    var curPracticeStat: Int = 0,
    var bottomView: Boolean = false,
    var sectionNum: Int = 0,
    var isPracticed: Int = 0,//这个小节是否练习过
    var todayPractice: Boolean = false,// 是否属于今日练习
    var childSections: List<SynSection>? = null

)
