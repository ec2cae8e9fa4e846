package com.syronix.utils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Writes a stream into a file (making its folder), replacing what the file held; the stream is
 * read to its end but left open for its owner. False when the write failed.
 */
object StreamToFileWriter {
    @JvmStatic
    fun write(file: File, inputStream: InputStream): Boolean {
        return try {
            file.parentFile?.let { if (!it.exists()) it.mkdirs() }
            FileOutputStream(file).use { output -> inputStream.copyTo(output) }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
            false
        }
    }
}
