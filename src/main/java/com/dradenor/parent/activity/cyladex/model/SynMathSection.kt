/*
 * Holds one math section's chapter, book and section fields plus its module list, as a SynSection.
 */
package com.dradenor.parent.activity.cyladex.model

data class SynMathSection(
    var chapterId: Int = 0,
    var chapterName: String = "",
    var bookId: Int = 0,
    var sectionName: String = "",
    var mathModules: List<SynModel>? = null
) : SynSection()
