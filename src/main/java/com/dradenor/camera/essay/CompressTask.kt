/*
 * Copies the given images to temporary files, re-encodes each one and rewrites its EXIF date, then
 * hands a result code and the kept files to the callback. doInBackground does all the file work,
 * and onPostExecute only unpacks the pair for the callback.
 */
package com.dradenor.camera.essay

import android.content.Context
import android.media.ExifInterface
import com.baidu.homework.common.utils.DirectoryManager
import task.TaskExecutor
import recycler.callback.PhotoTypeLogFunction
import app.media.CapturePhotoFiles
import app.media.ImageUtils
import com.baidu.homework.common.utils.FileUtils
import app.prefs.TimeUtils
import java.io.File

// 复制并压缩图片，返回码：0 完成，-1 空间不足，-3 复制失败
class CompressTask(private val paths: ArrayList<String>, private val context: Context, private val callback: PhotoTypeLogFunction) : TaskExecutor.CheckTask<Pair<Int, List<File>>>() {
    override fun doInBackground(): Pair<Int, List<File>> {
        val files = arrayListOf<File>()
        val temps = arrayListOf<String>()
        val photoFiles = CapturePhotoFiles()
        // Free space is checked against the summed source sizes, for example two 3 MB files need 6
        // MB, and a missing path adds 0.
        val needSize = paths.sumOf { File(it).length() }
        if (FileUtils.getAvailableSize(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.TEMP)) < needSize) {
            return Pair(-1, emptyList<File>())
        }

        // Every copy finishes before any compression starts, so one failed copy returns no files
        // even if earlier copies succeeded.
        try {
            for (p in paths) {
                val tempFile = photoFiles.getTempCopyFile()
                FileUtils.copyFile(File(p), tempFile)
                temps += tempFile.absolutePath
            }
        } catch (e: Exception) {
            return Pair<Int, List<File>>(-3, emptyList())
        }
        temps.forEach {
            // The decode is bounded to 1440 by 1440.
            val bitmap = app.prefs.BitmapUtils.decodeFile(File(it), 1440, 1440)

            val f = File(it)
            // If decoding fails, the copy is left unchanged and uncompressed, and it is still
            // returned.
            if (bitmap != null)
                app.prefs.BitmapUtils.saveBitmap(bitmap, f, 85)
            // EXIF errors are swallowed, so a bad header does not drop the file.
            runCatching {
                val ef = ExifInterface(f.absolutePath)
                ef.setAttribute("DateTime", TimeUtils.getServerTimeMillis().toString())
                ImageUtils.writeExifMetadata(context, ef)
                ef.saveAttributes()
            }
            if (f.exists()) {
                files += f
            }
        }
        return Pair(0, files)
    }

    override fun onPostExecute(pair: Pair<Int, List<File>>) {
        val (resultCode, files) = pair
        callback.invoke(resultCode, files)
    }


}
