/*
 * Mutable holder for a chapter's sections plus optional last-chapter, location and current-section
 * data; every property has a default.
 */
package com.dradenor.parent.activity.practice.model

import com.meituan.robust.ChangeQuickRedirect

data class ChapterData(
        var sections: MutableList<SectionsItem> = mutableListOf(),
        var lastChapter: LastChapter? = null,
        var locationInfo: LocationInfo? = null,
        var currentSection: CurrentSection? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
