package com.dradenor.camera.entity

/**
 * Whether a sub tab shows its top example: the overall flag, then the left and right sub tabs.
 */
data class SubTabTopExampleEntity(
    var haveTopExample: Boolean = false,
    var haveTopExampleLeft: Boolean = true,
    var haveTopExampleRight: Boolean = false
)
