/*
 * Serializable group holding its id, its name and the ids of its child accounts.
 */
package com.dradenor.parent.activity.dictation

import java.io.Serializable

data class GroupInfo(
        var groupId: Int,
        var groupName: String,
        var childIdList: MutableList<Int>//所属子账号
) : Serializable{}
