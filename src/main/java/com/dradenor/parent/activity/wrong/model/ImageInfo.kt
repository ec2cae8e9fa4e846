/*
 * Holds an image's URL, which may be null, and its pixel width and height.
 */
package com.dradenor.parent.activity.wrong.model

data class ImageInfo(
    val url: String?,
    val width: Int,
    val height: Int
)
