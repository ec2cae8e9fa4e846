/*
 * Holds book, chapter, section and unit ids and names, all defaulting to zero or empty; only
 * select can change after construction.
 */
package app.photograph2

data class PhotographChapterItem(
    val type: Int = 0,
    val ywBookId: Int = 0,
    val mathBookId: Int = 0,
    val chapterId: Int = 0,
    val chapterName: String = "",
    val sectionId: Int = 0,
    val sectionName: String = "",
    var select: Boolean = false,
    val englishBookId: Int = 0,
    val unitId: Int = 0
)
