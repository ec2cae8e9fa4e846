/*
 * Chapter and section ids copied from the response's last chapter, both empty by default.
 */
package app.chapter

data class LastChapter(
    var chapterId: String = "",
    var sectionId: String = ""
)
