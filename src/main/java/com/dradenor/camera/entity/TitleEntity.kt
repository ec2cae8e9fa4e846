package com.dradenor.camera.entity

/**
 * The two titles of a mode's sub tabs, left then right (e.g. "拍照翻译" / "拍照取词").
 */
data class TitleEntity(
    var leftTitle: String,
    var rightTitle: String
)
