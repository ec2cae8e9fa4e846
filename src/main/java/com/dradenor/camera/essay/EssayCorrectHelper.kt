/*
 * Gathers the pictures that the SDK delegate lists in its multiple cache, copies each one to a new
 * file, recompresses the copies as JPEG and writes Exif data into them, then passes a status code
 * and the finished files to a callback. The paths are read before the task is built. Copying,
 * compressing and Exif writing happen in the task's work step, and post forwards that step's pair
 * to the callback.
 */
package com.dradenor.camera.essay

import android.content.Context
import android.graphics.Bitmap
import android.media.ExifInterface

import com.baidu.homework.common.b.AsyncTasks
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.d
import com.baidu.homework.common.utils.i
import com.dradenor.camera.enter.CameraDelegateManager
import com.dradenor.camera.util.CompressUtil
import com.dradenor.camera.util.e
import com.dradenor.camera.util.f

import java.io.File

object EssayCorrectHelper {

    interface IEssayCorrectUploadEventListener

    /**
     * Handed to compressBitmap together with the JPEG format for every recompressed copy.
     */
    val compressCorrect = 85

    /**
     * Calls back with -2 and an empty list when nothing is cached, and with -1 when the summed
     * size exceeds what i.a reports for the image directory. It calls back with -3 when any copy
     * throws, and otherwise with 0 and the copies that exist.
     */
    fun handlePicList(
        context: Context,
        callback: (Int, List<File>) -> Unit
    ) {
        val sdkDelegate =
            CameraDelegateManager.getInstance().sdkDelegate
        val multipleCacheCount =
            sdkDelegate.getMultipleCacheCount(16)
        val list = mutableListOf<String>()
        if (multipleCacheCount > 0) {
            // For a count of 3, the paths at indices 0, 1 and 2 are read.
            for (i in 0 until multipleCacheCount) {
                list.add(sdkDelegate.getMultiplePicPath(16, i))
            }
            AsyncTasks.a(object : AsyncTasks.a_2<Pair<Int, List<File>>>() {
                override fun post(data: Pair<Int, List<File>>) {
                    callback.invoke(data.first, data.second)
                }

                override fun work(): Pair<Int, List<File>> {
                    val result = mutableListOf<File>()
                    //复制
                    var copyList = mutableListOf<String>()
                    val fCache = f()
                    //校验空间
                    var fileSize = 0L
                    // A missing original adds 0, because File.length returns 0 for it.
                    list.forEach {
                        fileSize += File(it).length()
                    }
                    if (i.a(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE)) < fileSize) return Pair(
                        -1,
                        emptyList()
                    )
                    // One failed copy aborts the whole batch; copies already made are not deleted
                    // here.
                    try {
                        list.forEach {
                            val file = fCache.a()
                            i.b(File(it), file)
                            copyList.add(file.absolutePath)
                        }
                    } catch (ex: Exception) {
                        return Pair(-3, emptyList())//SD卡出错
                    }
                    //压缩、写入Exif
                    copyList.forEach {
                        val bitmap = CompressUtil.decodeBitmap(
                            it,
                            1440,
                            1440,
                            1000000
                        )
                        val copyFile = File(it)
                        // If decoding gives null, the copy keeps its original bytes but is still
                        // returned when it exists.
                        if (bitmap != null) {
                            CompressUtil.compressBitmap(
                                bitmap,
                                copyFile,
                                Bitmap.CompressFormat.JPEG,
                                compressCorrect,
                                it
                            )
                        }
                        // Exif errors are ignored; the file is still returned
                        runCatching {
                            val exif = ExifInterface(copyFile.absolutePath)
                            exif.setAttribute(ExifInterface.TAG_DATETIME, d.b().toString())
                            e.a(context, exif)
                            exif.saveAttributes()
                        }
                        // The list can be shorter than the cache count even with code 0.
                        if (copyFile.exists()) {
                            result.add(copyFile)
                        }
                    }

                    return Pair(0, result)
                }

            })
        } else {
            callback(-2, emptyList())
        }
    }
}
