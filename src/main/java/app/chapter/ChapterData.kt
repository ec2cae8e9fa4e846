/*
 * Holds parsed chapter data: flattened section rows plus last-chapter, location and
 * current-section records.
 */
package app.chapter

data class ChapterData(
    var sections: MutableList<SectionItem> = mutableListOf(),
    var lastChapter: LastChapter? = null,
    var locationInfo: LocationInfo? = null,
    var currentSection: CurrentSection? = null
)
