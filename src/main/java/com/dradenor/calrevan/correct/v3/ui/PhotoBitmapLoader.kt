/*
 * Suspend function object that decodes the photo at a path with 1280 by 1280 passed as limits,
 * returning null when the path is not a regular file or decoding throws.
 */
package com.dradenor.calrevan.correct.v3.ui

import android.graphics.Bitmap
import app.prefs.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import java.io.File

class PhotoBitmapLoader(
    private val path: String,
) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        return scope.runCatching {
            val file = File(path).takeIf(File::isFile) ?: return null
            BitmapUtils.decodeFile(file, 1280, 1280)
        }.getOrNull()
    }
}
