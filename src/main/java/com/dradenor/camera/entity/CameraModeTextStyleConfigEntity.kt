package com.dradenor.camera.entity

import androidx.annotation.ColorRes

/**
 * Colours of the camera's mode texts: the selected mode's and the others'.
 */
data class CameraModeTextStyleConfigEntity(
    @ColorRes var selectedColor: Int,
    @ColorRes var normalColor: Int
)
