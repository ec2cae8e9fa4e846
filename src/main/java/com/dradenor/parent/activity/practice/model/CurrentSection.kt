/*
 * Pairs a chapter id with a section id; both have defaults, allowing no-argument construction.
 */
package com.dradenor.parent.activity.practice.model

import com.meituan.robust.ChangeQuickRedirect

data class CurrentSection(
    var chapterId: String = "",
    var sectionId: String = ""
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
