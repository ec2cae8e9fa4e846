/*
 * Serializable list row holding an optional group and an optional child, both null by default.
 */
package com.dradenor.parent.activity.dictation

import java.io.Serializable

data class ListItemInfo(
        var groupInfo: GroupInfo? = null,
        var childInfo: ChildInfo? = null
) : Serializable{}
