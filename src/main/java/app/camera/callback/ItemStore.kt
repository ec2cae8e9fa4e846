package app.camera.callback

import com.dradenor.camera.activity.CameraSDKBaseActivity

/**
 * Where the camera's multi-shot captures are kept: the count, adding and clearing them; the other
 * members are hooks whose defaults set no limit and add no label.
 */
interface ItemStore {
    fun getCaptureCount(maxShootType: Int): Int

    fun clearCaptures()

    fun addCapture(activity: CameraSDKBaseActivity?, path: String, width: Int, height: Int, maxShootType: Int): Int

    fun canCapture(width: Int, height: Int, maxShootType: Int): Boolean = true

    fun describeState(width: Int, height: Int): String? = null

    fun getLabel(maxShootType: Int): String? = null

    fun getLimit(maxShootType: Int): Int = Int.MAX_VALUE

    fun notifyProgress(prev: Int, next: Int) {}
}
