package app.practice

/**
 * What the subject sections (MathSection, ChineseSection, EnglishSection) share: the list row's
 * view type and kind (type, as the chapter list's presenters set it and its fragment reads it: 1 a
 * title, 2 today's section, 3 a chapter group, 10 a group's section), the practice state that the
 * server sends for the section, and its child rows.
 */
open class BaseSection {
    var type: Int = 0
    var viewType: Int = 0
    var rowKind: Int = 0
    var sectionType: Int = 0
    var sectionLevel: Int = 0
    var mode: Int = 0
    var source: Int = 0
    var isCurrent: Boolean = false
    var isLast: Boolean = false
    var isFinished: Boolean = false
    var isReview: Boolean = false
    var isPractice: Int = 0
    var isPracticed: Int = 0
    var prePractice: Int = 0
    var curPractice: Int = 0
    var curPracticeStat: Int = 0
    var practiceStatus: Int = 0
    var practicedCount: Int = 0
    var repracticedCount: Int = 0
    var practicedFirst: Int = 0
    var practicedSecond: Int = 0
    /** The section's practice modules, whichever subject's list it holds (the ready-practice sheet lists them). */
    val modules: List<ConfigBean>?
        get() = when (this) {
            is MathSection -> mathModules
            is ChineseSection -> chineseModules
            is EnglishSection -> engModules
            else -> null
        }
    var textItems: List<BaseSection>? = null

    /** A group section's child rows (its textItems), as the chapter list reads them. */
    val children: List<BaseSection>?
        get() = textItems
}
