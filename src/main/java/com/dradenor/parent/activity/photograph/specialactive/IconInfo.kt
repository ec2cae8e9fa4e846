/*
 * Corner badge data: a nullable icon string and an integer show flag that defaults to zero.
 */
package com.dradenor.parent.activity.photograph.specialactive

import com.meituan.robust.ChangeQuickRedirect

data class IconInfo(
    var isShow: Int = 0,
    var icon: String? = ""
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
