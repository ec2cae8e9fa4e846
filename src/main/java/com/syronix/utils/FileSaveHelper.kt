/*
 * Copies the stream into a ".tmp" file in the temp folder, then deletes saveFile, creates its
 * parent folders and renames the temp onto it, returning success or a short error message.
 */
package com.syronix.utils

import com.baidu.homework.common.utils.FileUtils
import java.io.File
import java.io.InputStream

class FileSaveHelper(private val saveFile: File, private val inputStream: InputStream) : AbsFileSaveHelper() {

    override fun save(): FileSaveResult {

        //先保存在临时目录
        val temp = File(tempFolder.toString() + File.separator + saveFile.name + ".tmp")
        // Clears any leftover temp with the same name before writing.
        if (temp.exists()) {
            temp.delete()
        }
        StreamToFileWriter.write(temp, inputStream)

        //无论名字是否相同，先删除原始文件，再把临时文件转移过去
        if (!temp.exists()) {
            return FileSaveResult(false, "file not exist")
        }

        //删除原始文件
        if (saveFile.exists()) {
            // The old file is removed before the rename, so a failed rename leaves neither file at
            // saveFile.
            FileUtils.deleteFile(saveFile)
        }

        //创建文件夹
        saveFile.parentFile?.let {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

        //重命名
        val rename = temp.renameTo(saveFile)
        return if (rename) {
            FileSaveResult(true, "")
        } else {
            FileSaveResult(false, "rename error")
        }
    }
}
