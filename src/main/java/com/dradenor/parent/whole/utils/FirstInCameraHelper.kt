package com.dradenor.parent.whole.utils

import app.prefs.PreferenceHelper

/**
 * Whether the search camera is on its very first open (SearchPreference.IS_FIRST_OPEN_CAMERA, which
 * the camera writes when it is created), as the search requests and the camera stats report it.
 */
object FirstInCameraHelper {

    /** 1 when a photo taken with the camera comes from its first open, else 0 (also for imports). */
    @JvmStatic
    fun isFirstInCamera(isCamera: Boolean): Int =
        if (isCamera && PreferenceHelper.getBoolean(SearchPreference.IS_FIRST_OPEN_CAMERA)) 1 else 0

    /** "1" while the camera is on its first open, else "0". */
    @JvmStatic
    fun getFistInCamera(): String =
        if (PreferenceHelper.getBoolean(SearchPreference.IS_FIRST_OPEN_CAMERA)) "1" else "0"
}
