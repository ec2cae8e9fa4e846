package com.dradenor.calrevan.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Decodes the activity's image file; yields null when there is no path or decoding fails. */
class LoadBitmapCoroutine(private val activity: ShareNewActivity) : suspend (CoroutineScope) -> Bitmap? {

    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        val savedFile: String?
        return try {
            savedFile = activity.imagePath
            if (savedFile != null) {
                // decodeFile returns null rather than throwing when the file is missing or cannot
                // be decoded, so a bad path also yields null.
                BitmapFactory.decodeFile(File(savedFile).absolutePath)
            } else {
                null
            }
        } catch (e: Exception) {
            // Any exception from reading the path or decoding is swallowed, so callers see only a
            // bitmap or null.
            null
        }
    }

}
