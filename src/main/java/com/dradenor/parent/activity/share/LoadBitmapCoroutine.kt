package com.dradenor.parent.activity.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * 读取分享图片，失败时返回 null
 */
class LoadBitmapCoroutine(private val activity: ShareNewActivity) : suspend (CoroutineScope) -> Bitmap? {

    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        var bmpTmp: Bitmap? = null
        try {
            // With an empty image path, null is returned without touching the file system.
            if (activity.inputPath.isNotEmpty()) {
                val file = File(activity.inputPath)
                // decodeFile returns null for a missing or undecodable file instead of throwing.
                bmpTmp = BitmapFactory.decodeFile(file.absolutePath)
            }
        } catch (e: Exception) {
            // Exceptions are folded into the same null result callers already handle.
            bmpTmp = null
        }
        return bmpTmp
    }
}
