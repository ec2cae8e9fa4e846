/*
 * Mutable data holder for chapter and section entries, with several book ids and a selection flag.
 */
package com.dradenor.parent.activity.photograph.syncexercises

/**
 * Only type is read-only; every other field can change after construction, and all have defaults.
 */
data class PhotographChapterItem(
        val type: Int = 0,
        var ywBookId: Int = 0,
        var mathBookId: Int = 0,
        var chapterId: Int = 0,
        var chapterName: String = "",
        var sectionId: Int = 0,
        var sectionName: String = "",
        var select: Boolean = false,
        var englishBookId: Int = 0,
        var unitId: Int = 0
)
