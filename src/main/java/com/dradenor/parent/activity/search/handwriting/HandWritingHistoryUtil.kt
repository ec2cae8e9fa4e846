/*
 * Stores handwriting search results on the device: the image goes to a file named by pid, and a
 * row goes into HandWritingRecordTable. saveWritingRecord builds the row on the caller's thread. A
 * background worker then writes the file, stores the row, and trims the history to the newest 50
 * rows. When a row is trimmed, its image file is deleted too, unless another row uses the same
 * pid. For display, model2WritingRecordList turns rows into list items and points them at the
 * local image when one exists. isRecordLocalPic later checks such local URIs.
 */
package com.dradenor.parent.activity.search.handwriting

import android.database.Cursor
import android.net.Uri
import android.os.SystemClock
import com.baidu.android.db.core.DatabaseManager
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.log.LogHelper
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.ServerTimeUtils
import com.baidu.homework.common.task.TaskUtils
import com.baidu.homework.common.task.Worker
import com.homework.handwriting.model.HandwritingResult
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.net.model.v1.WelvirexRecordPwordsrecordlist
import com.dradenor.parent.db.model.HandWritingRecordModel
import com.dradenor.parent.db.table.HandWritingRecordTable
import com.dradenor.parent.stat.log
import com.dradenor.parent.user.LoginUtils
import java.io.File

object HandWritingHistoryUtil {

    /**
     * Every method passes this hook to PatchProxy first. When a patch claims the call, the method
     * returns the patched result and skips its own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val log = LogHelper.getLog("HandWritingHistoryUtil")

    /**
     * The directory path is built once, on first use, and always ends with a separator, so a pid
     * can be appended directly. For example, pid "abc" gives filesDir/WritingRecord/abc.
     */
    private val WRITING_RECORD_PATH: String by lazy {
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 23469, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return@lazy proxyResult.result as String
        }
        AppContext.getContext().filesDir.absolutePath + File.separator + "WritingRecord" + File.separator
    }

    /**
     * Nothing is saved when result is null or its sid is empty. The free-space check, file write,
     * row insert and trimming all run later on a TaskUtils worker.
     */
    @JvmStatic
    fun saveWritingRecord(result: HandwritingResult?, imgData: ByteArray?) {
        if (PatchProxy.proxy(arrayOf(result, imgData), null, changeQuickRedirect, true, 23456, arrayOf(HandwritingResult::class.java, ByteArray::class.java), Void.TYPE).isSupported) {
            return
        }
        var localRes = result ?: return
        if (localRes.sid.isEmpty()) {
            return
        }
        val writingRecordModel = HandWritingRecordModel()
        writingRecordModel.sid = localRes.sid
        writingRecordModel.pid = localRes.pid
        writingRecordModel.uid = LoginUtils.getInstance().uid
        // The time comes from ServerTimeUtils, in milliseconds. Trimming sorts rows by this value
        // and keeps the newest.
        writingRecordModel.recordTime = ServerTimeUtils.currentTimeMillis()//记录时间
        writingRecordModel.url = localRes.imgUrl
        writingRecordModel.width = localRes.width
        writingRecordModel.height = localRes.height
        val statisticsInfo = localRes.statisticsInfo
        // The total counts both general and standard items, and only general items count as
        // errors. For example, 3 general and 7 standard give totalNum 10 and errorNum 3.
        writingRecordModel.totalNum = statisticsInfo.generalNum + statisticsInfo.standardNum
        writingRecordModel.errorNum = statisticsInfo.generalNum
        writingRecordModel.score = statisticsInfo.score.toFloat()
        // The row object is built on the caller's thread and captured by the worker, along with
        // imgData. Any exception inside the worker is caught and dropped, so a failed save leaves
        // no trace for the caller.
        TaskUtils.execute(object : Worker() {
            override fun work() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 23471, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                try {
                    val fileDir = AppContext.getContext().filesDir ?: return
                    // The available size is divided by 1024*1024 and compared in whole megabytes.
                    // For example, 40 MB free means nothing is written: the event is logged and
                    // the worker stops.
                    val freeSpace = FileUtils.getAvailableSize(fileDir) / (1024 * 1024)
                    if (freeSpace < 50) {
                        //保存失败
                        log.debug("freeSpace < 50 mode writing")
                        log("FUSE_CHECK_HISTORY_DIR_50", "mode", "writing")
                        return
                    }
                    // The row is stored only after the image file has been written. Trimming then
                    // runs after the insert, so the new row counts toward the limit of 50.
                    if (saveFile(imgData, WRITING_RECORD_PATH, writingRecordModel.pid)) {
                        //保存成功
                        HandWritingRecordTable.replace(writingRecordModel)
                        deleteWritingRecord()
                    }
                } catch (e : Exception){

                }
            }
        })
    }

    /**
     * Returns an empty string for a null or empty pid. Callers check for that empty string before
     * touching the file system.
     */
    fun getWritingRecordPicPath(pid: String?): String {
        val proxyResult = PatchProxy.proxy(arrayOf(pid), this, changeQuickRedirect, false, 23457, arrayOf(String::class.java), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return if (pid.isNullOrEmpty()) "" else WRITING_RECORD_PATH + pid
    }

    /**
     * Synchronized on the object, so pruning runs from two save workers at once cannot overlap.
     * Returns true only when both the select and the delete ran without an exception.
     */
    @Synchronized
    private fun deleteWritingRecord(): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 23458, arrayOf<Class<*>>(), Boolean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        var result = false
        val begin = SystemClock.elapsedRealtime()
        val db = DatabaseManager.getDatabase() ?: return false
        var cursor: Cursor? = null
        if (db.isOpen) {
            // Sorting newest first and skipping 50 leaves exactly the rows to drop. The row count
            // is used as the limit so that every row past the offset is returned. For example,
            // with 53 rows this selects the 3 oldest.
            val sql: String =
                    "select * from ${HandWritingRecordTable.TABLE_NAME} " +
                    "order by " +
                    "recordTime " +
                    "desc limit (select count(sid) from ${HandWritingRecordTable.TABLE_NAME}) " +
                    "offset 50"
            try {
                cursor = db.rawQuery(sql, null, null)
                if (cursor != null && cursor.count > 0) {
                    // Image files are removed while the rows still exist. That way
                    // writingRecordPidCount sees the row being dropped, and 1 still means no other
                    // row shares the file.
                    while (cursor.moveToNext()) {
                        val model = HandWritingRecordTable.getModelByCursor(cursor) ?: continue
                        log.debug("deleteWritingRecord info: ${model.sid} ${model.pid}")
                        deleteWritingRecordFile(model.pid)
                    }
                }
                // The count>50 guard makes this a no-op when there are 50 rows or fewer. The
                // subquery picks the same sids that the select above returned.
                val sqlDel: String =
                        "delete from ${HandWritingRecordTable.TABLE_NAME} " +
                        "where (select count(sid) from ${HandWritingRecordTable.TABLE_NAME})> 50 and sid in " +
                        "(select sid from ${HandWritingRecordTable.TABLE_NAME} " +
                        "order by recordTime " +
                        "desc limit (select count(sid) from ${HandWritingRecordTable.TABLE_NAME}) " +
                        "offset 50)"
                db.execSQL(sqlDel)
                result = true
            } catch (e : Exception) {
                e.printStackTrace()
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close()
                    }
                } catch (e : Exception) {

                }
            }
            // The elapsed time and success flag are reported on every path where the database was
            // open, including after an exception.
            DatabaseManager.getPerformanceLogger().logDeleteSingle(HandWritingRecordTable.TABLE_NAME, SystemClock.elapsedRealtime() - begin, result)
            return result
        }
        return false
    }

    /**
     * Removes the image for pid and logs how many files remain in the directory. It does nothing
     * for an empty pid, and also when more than one row refers to that pid, so a shared image is
     * kept.
     */
    @JvmStatic
    fun deleteWritingRecordFile(pid: String?) {
        if (PatchProxy.proxy(arrayOf(pid), null, changeQuickRedirect, true, 23459, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (pid.isNullOrEmpty() || writingRecordPidCount(pid) > 1) return
        val filePath = getWritingRecordPicPath(pid)
        val file = File(filePath)
        if (filePath.isNotEmpty() && file.exists()) {
            val result = FileUtils.deleteFile(file)
            log.debug("delete file: $filePath $result")
        }
        val size = File(WRITING_RECORD_PATH).list()?.size
        log.debug("$WRITING_RECORD_PATH total file size: $size")
    }

    /**
     * Counts the rows whose pid matches. Returns 0 for an empty pid, a missing or closed database,
     * or a query that throws. The cursor is always closed.
     */
    private fun writingRecordPidCount(pid: String?): Int {
        val proxyResult = PatchProxy.proxy(arrayOf(pid), this, changeQuickRedirect, false, 23460, arrayOf(String::class.java), Int::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        if (pid.isNullOrEmpty()) {
            return 0
        }
        val db = DatabaseManager.getDatabase() ?: return 0
        if (db.isOpen) {
            var cursor: Cursor? = null
            try {
                cursor = db.query(HandWritingRecordTable.TABLE_NAME, null, "pid=?", arrayOf(pid.toString()), null, null, null)
                return cursor?.count ?: 0
            } catch (e : Exception) {
                e.printStackTrace()
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close()
                    }
                } catch (e : Exception) {

                }
            }
        }
        return 0
    }

    /**
     * Returns false without writing when there is no data or no pid. Otherwise it writes the bytes
     * to path+pid and returns what FileUtils.writeFile reports. A thrown exception also gives
     * false.
     */
    private fun saveFile(imgData: ByteArray?, path: String, pid: String?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(imgData, path, pid), this, changeQuickRedirect, false, 23461, arrayOf(ByteArray::class.java, String::class.java, String::class.java), Boolean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (imgData == null || pid.isNullOrEmpty()) return false
        val file = File(path)
        // mkdir creates only the last directory, which works because filesDir already exists.
        if (!file.exists()) {
            file.mkdir()
        }
        return try {
            FileUtils.writeFile(path + pid, imgData)
        } catch (e : Exception) {
            false
        }
    }

    /**
     * Null entries are skipped, so the output can be shorter than the input. A null or empty input
     * gives an empty list.
     */
    @JvmStatic
    fun model2WritingRecordList(records: List<HandWritingRecordModel?>?): List<WelvirexRecordPwordsrecordlist.ListItem?> {
        val proxyResult = PatchProxy.proxy(arrayOf(records), null, changeQuickRedirect, true, 23462, arrayOf(List::class.java), List::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as List<WelvirexRecordPwordsrecordlist.ListItem?>
        }
        val result = ArrayList<WelvirexRecordPwordsrecordlist.ListItem?>()
        if (records.isNullOrEmpty()) {
            return result
        }
        for (info in records) {
            info?: continue
            val item = WelvirexRecordPwordsrecordlist.ListItem()
            item.sid = info.sid
            item.pid = info.pid
            val imgInfo = WelvirexRecordPwordsrecordlist.ListItem.ImgInfo()
            // The picture and the thumbnail both get the same URL, local when the file exists.
            imgInfo.url = getFeImageUrl(info.pid, info.url)
            imgInfo.height = info.height
            imgInfo.width = info.width
            item.imgInfo = imgInfo
            item.total = info.totalNum
            item.errorNum = info.errorNum
            // Converts milliseconds to whole seconds; for example, 5999 becomes 5.
            item.createTime = info.recordTime / 1000
            item.thumbnail = getFeImageUrl(info.pid, info.url)
            item.score = info.score
            result.add(item)
        }
        return result
    }

    private fun getFeImageUrl(pid: String?, defaultUrl: String?): String? {
        val proxyResult = PatchProxy.proxy(arrayOf(pid, defaultUrl), this, changeQuickRedirect, false, 23463, arrayOf(String::class.java, String::class.java), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String?
        }
        val localPath = getWritingRecordPicPath(pid)
        var result = defaultUrl
        if (localPath.isNotEmpty() && File(localPath).exists()) {
            val localResult = "zybfile://$localPath"
            defaultUrl?.let {
                mUrlMap[localResult] = it
            }
            result = localResult
        }

        return result
    }

    /**
     * Maps a local zybfile URI back to the remote URL it replaced. A later entry for the same key
     * overwrites the earlier one.
     */
    private val mUrlMap = mutableMapOf<String, String>()

    @JvmStatic
    fun isRecordLocalPic(uri: Uri?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(uri), null, changeQuickRedirect, true, 23464, arrayOf(Uri::class.java), Boolean::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (uri == null) return false
        val scheme = uri.scheme
        val path = uri.path
        if (path.isNullOrEmpty()) return false
        if ("zybfile" == scheme && path.startsWith(WRITING_RECORD_PATH) && !uri.pathSegments.contains("..")) {
            return File(path).exists()
        }
        return false
    }

    /**
     * Deletes the whole record directory but leaves the table rows in place.
     */
    @JvmStatic
    fun deleteAllWritingFile() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 23465, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        FileUtils.deleteDirectory(File(WRITING_RECORD_PATH))
    }
}
