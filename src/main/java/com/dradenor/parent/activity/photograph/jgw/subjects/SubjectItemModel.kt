/*
 * Holds one subject entry: its title, jump target and jump type, all strings that default to
 * empty.
 */
package com.dradenor.parent.activity.photograph.jgw.subjects

import com.meituan.robust.ChangeQuickRedirect

data class SubjectItemModel(
        var title: String = "",
        var jumpUrl: String = "",
        var jumpType: String = ""
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
