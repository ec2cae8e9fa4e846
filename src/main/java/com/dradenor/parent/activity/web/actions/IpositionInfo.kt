/*
 * Holds top, left, right, bottom, width and height as mutable integers plus a list of radius
 * floats. It is Serializable, with a static changeQuickRedirect field.
 */
package com.dradenor.parent.activity.web.actions

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

data class IpositionInfo(
    var top: Int,
    var left: Int,
    var right: Int,
    var bottom: Int,
    var width: Int,
    var height: Int,
    var radius:List<Float>,
) : Serializable, INoProguard{
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
