package com.dradenor.calrevan

/**
 * Upload width and JPEG quality of the fuse camera's photos: single questions go up small
 * (1024 px at 70), whole pages and multi-question photos at 1440 px and 90, as the camera's
 * ICameraConfigDelegate defaults give them.
 */
object FuseSizeQualityConfig {
    const val SINGLE_MAX_WIDTH = 1024
    const val SINGLE_QUALITY = 70
    const val MULTIPLE_MAX_WIDTH = 1440
    const val MULTIPLE_QUALITY = 90
}
