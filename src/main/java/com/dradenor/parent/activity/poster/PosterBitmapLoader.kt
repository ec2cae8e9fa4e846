package com.dradenor.parent.activity.poster

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the poster's QR code bitmap off the main thread and shows it.
 */
class PosterBitmapLoader(private val bean: PosterBean, private val activity: PosterActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * The QR bitmap is built on the IO pool, and the view is set after control returns here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = withContext(Dispatchers.IO, QrCodeBitmapTask(bean))

        // A null bitmap leaves the container's current image unchanged.
        if (bitmap != null) {
            activity.posterContainer.setImageBitmap(bitmap)
        }
    }
}
