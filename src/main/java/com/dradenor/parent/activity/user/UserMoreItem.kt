/*
 * Mutable data record pairing an icon id, a title and a message count.
 */
package com.dradenor.parent.activity.user

/**
 * msgCount is zero when the caller omits it.
 */
data class UserMoreItem(var iconRes: Int,var title: String, var msgCount: Int = 0)
