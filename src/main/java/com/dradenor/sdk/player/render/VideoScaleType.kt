/*
 * Defines the eight integer scale modes, 0 through 7, and an IntDef annotation that lets lint flag
 * other values passed to annotated Int parameters; ScaleMatrixHelper maps each mode to a
 * transform.
 */
package com.dradenor.sdk.player.render

import androidx.annotation.IntDef

@IntDef(VIDEO_SCALE_DEFAULT,
    VIDEO_SCALE_16_9,
    VIDEO_SCALE_4_3,
    VIDEO_SCALE_STRETCH,
    VIDEO_SCALE_ORIGINAL,
    VIDEO_SCALE_CENTER_CROP,
    VIDEO_SCALE_FIT_PARENT,
    VIDEO_SCALE_FIT_X)
@Retention(AnnotationRetention.RUNTIME) annotation class VideoScaleType

const val VIDEO_SCALE_DEFAULT = 0
const val VIDEO_SCALE_16_9 = 1
const val VIDEO_SCALE_4_3 = 2
const val VIDEO_SCALE_STRETCH = 3
const val VIDEO_SCALE_ORIGINAL = 4
const val VIDEO_SCALE_CENTER_CROP = 5
const val VIDEO_SCALE_FIT_PARENT = 6
const val VIDEO_SCALE_FIT_X = 7
