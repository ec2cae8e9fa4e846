/*
 * Decompresses a brotli file into another file by streaming it through the Java brotli decoder.
 */
package com.syronix.router

import org.brotli.dec.BrotliInputStream
import java.io.FileInputStream
import java.io.FileOutputStream

// brotli 压缩方案转换
object BrotliUtil {

    /**
     * Decodes a brotli-compressed file with the Java decoder; returns false on any failure.
     */
    fun decodeFileWithJava(inputFilePath: String, outputFilePath: String): Boolean {
        var success = true
        try {
            // The nested use blocks close the output, decoder and input streams in that order,
            // even when decoding throws.
            FileInputStream(inputFilePath).use { fis ->
                BrotliInputStream(fis).use { brotliInputStream ->
                    FileOutputStream(outputFilePath).use { fos ->
                        val buffer = ByteArray(8196)
                        var length: Int
                        // Copies decoded chunks until read returns -1; each write uses only the
                        // count actually read, because the last chunk is usually partial.
                        while (brotliInputStream.read(buffer).also { length = it } != -1) {
                            fos.write(buffer, 0, length)
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            // Any error, such as a missing input or corrupt data, yields false, and the output
            // file may be left partly written.
            success = false
        }
        return success
    }
}
