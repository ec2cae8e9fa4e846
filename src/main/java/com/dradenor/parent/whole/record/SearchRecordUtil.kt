/*
 * Keeps a local copy of each search record's image in a folder under the app's files directory,
 * and keeps the record table at no more than 50 rows. saveSearchRecord runs on a worker thread. It
 * checks free space, writes the image, replaces the table row and then trims the oldest rows,
 * removing their images as it goes. models2RecordList turns table models into list items and
 * points the image address at the local file when that file exists. mUrlMap remembers each such
 * local address so mapUrl can give back the first URL, and isSearchRecordLocalPic checks incoming
 * local addresses.
 */
package com.dradenor.parent.whole.record

import android.database.Cursor
import android.net.Uri
import android.os.SystemClock
import com.baidu.android.db.core.DatabaseManager
import com.baidu.homework.base.AppInitHelper
import com.baidu.homework.common.log.LogHelper
import com.baidu.homework.common.task.TaskUtils
import com.baidu.homework.common.task.Worker
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.StringUtil
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchRecordSearchlist
import com.dradenor.parent.whole.db.SearchRecordTable
import com.dradenor.parent.whole.model.SearchRecordModel
import java.io.File

object SearchRecordUtil {
    private val recordPath by lazy {
        AppInitHelper.getApplication().filesDir.absolutePath + File.separator + "WholePageSearchRecord" + File.separator
    }

    private val wholePageRecordPath: String
        get() {
            return recordPath
        }

    private val mUrlMap = mutableMapOf<String, String>()

    private val log = LogHelper.getLog("SearchRecordUtil")

    /**
     * 插入到表中 搜索记录数据
     */
    @JvmStatic
    fun saveSearchRecord(model: SearchRecordModel?, imgData: ByteArray?) {
        // A null model or a null or empty sid returns at once, before any work is scheduled.
        if (model?.sid.isNullOrEmpty()) return
        TaskUtils.execute(object : Worker() {
            override fun work() {
                try {
                    // The value is true when less than 50 MB is free, and then nothing is saved.
                    val free = isRoomNotFree()
                    if (free) {
                        log.print("isRoomNotFree")
                        return
                    }
                    // saveFile also returns true when there are no bytes or no file name, so the
                    // row is still stored without an image.
                    val saveSuccess = saveFile(imgData, wholePageRecordPath, model?.url.getFilename())
                    if (saveSuccess) {
                        // The row is stored only after the image write succeeds, and the trim
                        // follows so the table falls back to 50 rows.
                        SearchRecordTable.replace(model)
                        deleteSearchRecord()
                    }
                } catch (e: java.lang.Exception) {

                }
            }
        })
    }

    @JvmStatic
    fun getSearchRecordPicPath(imgUrl: String?): String {
        // A null or empty URL gives "", which callers test with isNotEmpty before touching the
        // file.
        return imgUrl.getFilename().takeIf { !it.isNullOrEmpty() }?.let {
            wholePageRecordPath + it
        } ?: ""
    }

    private fun String?.getFilename(): String? = if (isNullOrEmpty()) this else StringUtil.toFileName(this)

    /**
     * 记录到达上限时(50条则删除最早的记录)
     */
    private fun deleteSearchRecord(): Boolean {
        var result = false
        val start = SystemClock.elapsedRealtime()
        val db = DatabaseManager.getDatabase()
        if (db == null || !db.isOpen) {
            return false
        }
        // Rows are sorted newest first, the first 50 are skipped, and the limit equals the row
        // count, so every older row is returned. For example, with 53 rows the 3 oldest come back.
        val sql = "select * from ${SearchRecordTable.TABLE_NAME} order by time desc limit (select count(sid) from " +
                SearchRecordTable.TABLE_NAME + ") offset 50"
        var cursor: Cursor? = null
        try {
            cursor = db.rawQuery(sql, null, null)
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    SearchRecordTable.getModelByCursor(cursor)?.let {
                        log.print("delete info: " + it.sid + " " + it.url)
                        // The image is removed before the rows are deleted, so the count in
                        // deleteSearchRecordFile still includes this row.
                        deleteSearchRecordFile(it.url)
                    }
                }
            }
            // The subquery picks the same rows as the query above, and the delete runs only while
            // more than 50 rows exist.
            db.execSQL(
                "delete from " + SearchRecordTable.TABLE_NAME + " where (select count(sid) " +
                        "from " + SearchRecordTable.TABLE_NAME + ")> 50 and " +
                        "sid in (select sid from " + SearchRecordTable.TABLE_NAME +
                        " order by time desc limit (select count(sid) from " + SearchRecordTable.TABLE_NAME +
                        ") offset 50)"
            )
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null) {
                try {
                    cursor.close()
                } catch (ignore: Exception) {
                }
            }
        }
        val end = SystemClock.elapsedRealtime()
        // The elapsed time and the outcome are reported whether the trim succeeded or not.
        DatabaseManager.getPerformanceLogger().logDeleteSingle(SearchRecordTable.TABLE_NAME, end - start, result)
        return result
    }

    /**
     * 表中删除数据时 对应的相册文件也需要删除
     */
    @JvmStatic
    fun deleteSearchRecordFile(url: String?) {
        // The image is kept while more than one row refers to the same URL.
        if (searchRecordPidCount(url) > 1) return
        if (url.isNullOrEmpty()) return
        val filePath = getSearchRecordPicPath(url)
        val delete = FileUtils.deleteFile(File(filePath))
        log.print("delete file: $filePath $delete")
        // Logs how many files remain in the folder, or null if it cannot be listed.
        log.print("total file size: ${File(wholePageRecordPath).list()?.size}")
    }

    /**
     * 返回搜索记录 同一个图片 搜索次数
     */
    private fun searchRecordPidCount(url: String?): Int {
        var count = 0
        if (url.isNullOrEmpty()) return 0
        val db = DatabaseManager.getDatabase()
        if (db == null || !db.isOpen) {
            return 0
        }
        var cursor: Cursor? = null
        try {
            cursor = db.query(
                SearchRecordTable.TABLE_NAME, null,
                "url=?", arrayOf(url.toString()), null, null, null
            )
            // Counts rows whose url exactly matches; an error or a closed database leaves 0.
            count = cursor.count
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null) {
                try {
                    cursor.close()
                } catch (ignore: Exception) {
                }
            }
        }
        return count
    }

    //保存图片
    private fun saveFile(imgData: ByteArray?, path: String, filename: String?): Boolean {
        // Returns true when there is nothing to write, so the caller still stores the row.
        if (imgData == null || filename.isNullOrEmpty()) return true
        val file = File(path)
        if (!file.exists()) {
            // mkdir makes only the last folder, whose parent is the app files directory.
            file.mkdir()
        }
        return try {
            // A failed or throwing write returns false, and then the row is not stored.
            FileUtils.writeFile(path + filename, imgData)
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun models2RecordList(records: List<SearchRecordModel?>?): List<ParentsearchRecordSearchlist.RecordListItem> {
        val list = mutableListOf<ParentsearchRecordSearchlist.RecordListItem>()
        if (records.isNullOrEmpty()) {
            return list
        }
        records.forEach {
            // Null entries are skipped, so the output may be shorter than the input.
            it ?: return@forEach
            list.add(ParentsearchRecordSearchlist.RecordListItem().apply {
                sid = it.sid
                image = ParentsearchRecordSearchlist.RecordListItem.Image().apply {
                    url = getFeImageUrl(it.url)
                    height = it.height
                    width = it.width
                }
                queryType = it.type
                updateTime = it.time.toString()
                queryContent = it.query
                answerNum = it.resultCnt
            })
        }
        return list
    }

    private fun getFeImageUrl(imageUrl: String?): String? {
        val path = getSearchRecordPicPath(imageUrl)
        var filePath = imageUrl
        if (path.isNotEmpty() && File(path).exists()) {
            filePath = "zybfile://$path"
            imageUrl?.let { mUrlMap[filePath] = it }
        }
        return filePath
    }

    /**
     * 匹配协议里的图片地址是否是保存下来的图片地址
     */
    @JvmStatic
    fun isSearchRecordLocalPic(uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        val scheme = uri.scheme
        val path = uri.path
        // A URI is accepted only if it uses the zybfile scheme, lies under the record folder, has
        // no ".." segment and names an existing file. The ".." check keeps a path that begins with
        // the folder from climbing out of it.
        return if (path.isNullOrEmpty()) {
            false
        } else "zybfile" == scheme && path.startsWith(wholePageRecordPath) && !uri.pathSegments.contains("..") &&
                File(path).exists()
    }

    /**
     * 根据协议中的url获取原图地址
     */
    @JvmStatic
    fun mapUrl(url: String?): String? {
        // Addresses that are not in the map are returned unchanged.
        return mUrlMap[url] ?: url
    }

    /**
     * 点击清除历史之后删除所有的文件
     */
    @JvmStatic
    fun deleteAllSearchFile() {
        // Only the image folder is removed; the table rows and mUrlMap are left as they are.
        FileUtils.deleteDirectory(File(wholePageRecordPath))
    }

    /**
     * 检查应用存储空间是否不足 50MB
     */
    private fun isRoomNotFree(): Boolean {
        val dir = AppInitHelper.getApplication().filesDir
        return if (dir == null) {
            // Integer division rounds free space down to whole MB, so 49.9 MB becomes 49 and
            // counts as short.
            true
        } else FileUtils.getFreeSpace(dir) / (1024L * 1024L) < 50L
    }
}
