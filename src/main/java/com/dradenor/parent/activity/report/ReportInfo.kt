/*
 * Serializable record of one report reason, holding project, path and type codes, a selected flag
 * and guide text.
 */
package com.dradenor.parent.activity.report

import com.meituan.robust.ChangeQuickRedirect

data class ReportInfo (
        var project: Int,
        var path: Int,
        var type: Int,
        var selected: Boolean,
        var guideText: String = ""
): java.io.Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
