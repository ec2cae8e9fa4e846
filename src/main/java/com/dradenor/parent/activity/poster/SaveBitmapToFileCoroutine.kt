/*
 * Writes the poster bitmap to the public Pictures directory under the activity's fileName and
 * returns that file, or null on any failure. As a suspend function type, it can be passed directly
 * as a coroutine block.
 */
package com.dradenor.parent.activity.poster

import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import app.prefs.BitmapUtils
import app.prefs.FileCleaner

class SaveBitmapToFileCoroutine(
    private val activity: PosterActivity, private val bitmap: Bitmap?
) : suspend (CoroutineScope) -> File? {
    override suspend fun invoke(scope: CoroutineScope): File? {
        return try {
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path
            val file = File(path + File.separator + activity.fileName)

            // An existing file is returned as is, with no rewrite or media scan, so later saves
            // under the same fileName keep the first image.
            if (file.exists()) {
                return file
            }

            BitmapUtils.saveBitmap(bitmap, file, 100)

            // 通知媒体库
            try {
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = FileCleaner.getUriFromFile(file)
                // A failed scan broadcast is caught on its own, so the written file is still
                // returned.
                activity.sendBroadcast(intent)
            } catch (e: Exception) {
            }

            file
        } catch (e: Exception) {
            null
        }
    }
}
