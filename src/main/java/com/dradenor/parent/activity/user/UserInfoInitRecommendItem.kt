/*
 * Pairs an image URL with a defaultDrawable int, both empty by default.
 */
package com.dradenor.parent.activity.user

data class UserInfoInitRecommendItem(
    var imgUrl: String = "",
    var defaultDrawable: Int = 0
)
