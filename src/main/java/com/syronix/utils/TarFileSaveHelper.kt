/*
 * Saves a stream to saveFile only if its MD5 matches the expected hash: the bytes go to a .tmp
 * file in tempFolder, the digest is checked, and then the temp file is renamed over the target.
 * Each failure returns a FileSaveResult with false and a short reason. Success returns true with
 * an empty message.
 */
package com.syronix.utils

import com.baidu.homework.common.utils.FileUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File
import java.io.InputStream

class TarFileSaveHelper(
    private val saveFile: File,
    private val inputStream: InputStream,
    private val hash: String
) : AbsFileSaveHelper() {

    override fun save(): FileSaveResult {
        PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8341,
            arrayOfNulls<Class<*>>(0), FileSaveResult::class.java).apply {
            if (isSupported) return result as FileSaveResult
        }

        // Write to a temporary file first, then move it into place once the hash is verified
        val tmpFile = File(tempFolder.toString() + File.separator + saveFile.name + ".tmp")

        // A leftover temp file from an earlier attempt is removed so that the write starts from an
        // empty file.
        if (tmpFile.exists()) {
            tmpFile.delete()
        }
        StreamToFileWriter.write(tmpFile, inputStream)
        if (!tmpFile.exists()) {
            return FileSaveResult(false, "file not exist")
        }
        val md5 = FileUtils.getFileMd5(tmpFile)
        // A null digest counts as a mismatch, and the temp file is deleted so that unverified
        // bytes are not kept.
        if (md5 == null || md5 != hash) {
            FileUtils.deleteFile(tmpFile)
            return FileSaveResult(false, "md5 error")
        }

        // The existing target is removed first so that the rename puts the verified file in its
        // place.
        if (saveFile.exists()) {
            FileUtils.deleteFile(saveFile)
        }
        if (!tmpFile.renameTo(saveFile)) {
            return FileSaveResult(false, "rename error")
        }
        return FileSaveResult(true, "")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
