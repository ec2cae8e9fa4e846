/*
 * Runnable that shows a loaded photo on the loading screen, but only for the latest request and
 * while the activity is alive. Any other bitmap is recycled.
 */
package com.dradenor.calrevan.correct.v3.ui

import android.graphics.Bitmap
import com.meituan.robust.PatchProxy

class V3CorrectPhotoSetter(@JvmField val requestId: Int, @JvmField val activity: com.dradenor.calrevan.correct.v3.ui.V3CorrectLoadingActivity, @JvmField val bitmap: Bitmap?) : Runnable {

    override fun run() {
        var requestId = requestId
        var activity = activity
        var bitmap = bitmap
        if (PatchProxy.proxy(arrayOf(requestId, activity, bitmap), null, com.dradenor.calrevan.correct.v3.ui.V3CorrectLoadingActivity.changeQuickRedirect, true, 14428, arrayOf(Integer.TYPE, com.dradenor.calrevan.correct.v3.ui.V3CorrectLoadingActivity::class.java, Bitmap::class.java), Void.TYPE).isSupported) {
            return
        }
        // Stale results are dropped: if requestId is 3 but messageToken has moved on to 4, the
        // else branch runs.
        if (requestId == activity.messageToken &&
            !activity.isFinishing) {
            activity.upload.setPhotoImage(bitmap, containerView = activity.background)
            // The loading animation starts when no session state exists yet or the session is
            // still loading.
            if (activity.sessionState == null || activity.sessionState!!.loading) {
                activity.upload.showLoadingAnim()
            }
        } else {
            // Recycling frees the pixels of a bitmap that will never be shown; a null bitmap is
            // skipped.
            bitmap?.recycle()
        }
    }
}
