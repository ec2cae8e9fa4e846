package com.dradenor.calrevan.correct.v3.ui

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadPhotoBitmap(
    private val token: Int,
    private val activity: V3CorrectLoadingActivity,
    private val path: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Decoding runs on the IO dispatcher; the token and finishing checks happen after it
        // returns, so a stale result can be detected.
        val bitmap: Bitmap? = withContext(Dispatchers.IO, PhotoBitmapLoader(path))
        // Only show the photo if no newer one was requested and the screen is still open
        if (token == activity.messageToken && !activity.isFinishing) {
            activity.background.post(V3CorrectPhotoSetter(token, activity, bitmap))
            return
        }
        // A bitmap that will not be shown is recycled here, since no view takes it; null means
        // nothing was decoded.
        bitmap?.recycle()
    }
}
