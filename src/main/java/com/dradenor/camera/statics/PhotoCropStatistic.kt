/*
 * Maps a camera flag to a statistic code: 0 for camera, 1 otherwise.
 */
package com.dradenor.camera.statics

import com.meituan.robust.ChangeQuickRedirect

object PhotoCropStatistic {
    @JvmStatic
    fun getIsCamera(isCamera: Boolean): Int = if (isCamera) 0 else 1

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
