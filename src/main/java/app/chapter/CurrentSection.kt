/*
 * Chapter and section ids copied from the response's current section, both empty by default.
 */
package app.chapter

data class CurrentSection(
    var chapterId: String = "",
    var sectionId: String = ""
)
