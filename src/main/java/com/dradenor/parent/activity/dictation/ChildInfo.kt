/*
 * Bundles a parent id with one dictation text item.
 */
package com.dradenor.parent.activity.dictation

import com.dradenor.parent.common.net.model.v1.DictationTextList
import java.io.Serializable

/**
 * Java serialization writes both fields, so the itemInfo type must be serializable too.
 */
data class ChildInfo(
    var parentId: Int,
    var itemInfo: DictationTextList.ListItem.TextListItem
) : Serializable
