package app.util2

import android.database.Cursor
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import app.adx.report.EventLogUtils
import app.context.AppContextHolder
import task.Task
import task.TaskExecutor
import app.prefs.TimeUtils
import app.task.Logger2
import com.baidu.android.db.core.DatabaseManager
import com.homework.handwriting.model.HandwritingResult
import com.dradenor.parent.db.model.HandWritingRecordModel
import com.dradenor.calrevan.net.model.v1.WelvirexRecordPwordsrecordlist
import com.dradenor.parent.db.table.HandWritingRecordTable
import com.dradenor.parent.user.UserManager
import java.io.File
import java.util.LinkedHashMap

/**
 * 保存 welvirex 批改图片，只保存最新的50张
 */
object HandWritingHistoryUtil {
    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    /**
     * Read on first use, so the app context must be set by then; the trailing slash matters
     * because saveImageFile appends the pid directly.
     */
    private val cacheDir: Lazy<String> = lazy { AppContextHolder.appContext.filesDir.absolutePath + "/handwriting/" }

    private val urlToPathMap = LinkedHashMap<String, String>()

    private val logger = Logger2.ofTag("HandWritingHistoryUtil")


    val cacheDirPath: String
        get() = cacheDir.value

    /**
     * 把服务器返回的url替换为本地地址
     */
    fun buildLocalUrl(sid: String?, originalUrl: String?): String? {
        // The list builder passes a record's pid here, which is the name saveImageFile stores the
        // image under.
        val filePath = getFilePath(sid)
        if (filePath.isNotEmpty() && android.support.v4.media.session.f.j(filePath)) {
            val newUrl = StringBuilder("zybfile://")
                .append(filePath)
                .toString()
            if (originalUrl != null) {
                urlToPathMap[newUrl] = originalUrl
            }
            return newUrl
        }
        // With no pid, or when the check on the path fails, the server URL is returned unchanged,
        // null included.
        return originalUrl
    }

    @JvmStatic
    fun isLocalUri(uri: Uri?): Boolean {
        if (uri != null) {
            val scheme = uri.scheme
            val path = uri.path
            if (!TextUtils.isEmpty(path) && "zybfile" == scheme) {
                // Accepted only with the zybfile scheme, a path inside the cache folder and no
                // ".." segment, so the path cannot step out of that folder; the f.j check must
                // pass too.
                return path!!.startsWith(cacheDirPath) && !uri.pathSegments.contains("..") &&
                        android.support.v4.media.session.f.j(path)
            }
        }
        return false
    }

    @JvmStatic
    fun saveRecord(result: HandwritingResult?, bytes: ByteArray?) {
        // A record without a sid is not saved; the model is filled here on the calling thread, and
        // only disk and database work runs in the background task.
        if (result == null || TextUtils.isEmpty(result.sid)) {
            return
        }
        val model = HandWritingRecordModel().apply {
            sid = result.sid
            pid = result.pid
            uid = UserManager.getInstance().getUid().toLong()
            recordTime = TimeUtils.getServerTimeMillis()
            url = result.imgUrl
            width = result.width
            height = result.height
            val statisticsInfo = result.statisticsInfo
            errorNum = statisticsInfo.generalNum
            // The total counts both kinds: 8 standardNum and 2 generalNum give errorNum 2 and
            // totalNum 10.
            totalNum = statisticsInfo.standardNum + errorNum
            score = statisticsInfo.score.toFloat()
        }
        TaskExecutor.execute(object : Task() {
            override fun work() {
                try {
                    val dir = AppContextHolder.appContext.filesDir
                    if (dir != null) {
                        // Free space is in whole megabytes, so 49.9 MB free reads as 49 and
                        // skips saving.
                        if (dir.usableSpace / 1024 / 1024 < 50) {
                            logger.info("freeSpace < 50 mode writing")
                            EventLogUtils.logParams("FUSE_CHECK_HISTORY_DIR_50", "mode", "writing")
                            return
                        }
                        // The row is stored only after its image was written, so a failed write
                        // leaves no record; trimming then cuts the table back to the newest 50.
                        if (saveImageFile(bytes, cacheDirPath, model.pid)) {
                            HandWritingRecordTable.replace(model)
                            trimRecords()
                        }
                    }

                } catch (ignored: Exception) {

                }

            }
        })
    }

    /** Deletes every handwriting image kept on the device (the records' files in the cache folder). */
    @JvmStatic
    fun deleteAllHandWritingCache() {
        // A missing folder gives null and nothing happens; subfolders are kept, and table rows are
        // not touched here.
        File(cacheDirPath).listFiles()?.forEach { file ->
            if (file.isFile) file.delete()
        }
    }

    /**
     * A page of stored records as the history page's list items; an image kept on the device is
     * given by its local (zybfile://) address instead of the server's.
     */
    fun trimRecords(records: List<HandWritingRecordModel>?): MutableList<WelvirexRecordPwordsrecordlist.ListItem> {
        // A null list gives an empty list; the thumbnail and the full image share the same
        // address.
        val items = ArrayList<WelvirexRecordPwordsrecordlist.ListItem>()
        records?.forEach { record ->
            val item = WelvirexRecordPwordsrecordlist.ListItem()
            item.sid = record.sid ?: ""
            item.pid = record.pid ?: ""
            val url = buildLocalUrl(record.pid, record.url) ?: ""
            item.imgInfo.url = url
            item.imgInfo.width = record.width
            item.imgInfo.height = record.height
            item.thumbnail = url
            item.errorNum = record.errorNum
            item.total = record.totalNum
            item.score = record.score
            item.createTime = record.recordTime
            items.add(item)
        }
        return items
    }

    private fun trimRecords() {
        // Locked on the object so two background saves cannot trim at the same time.
        synchronized(this@HandWritingHistoryUtil) {
            val startTime = SystemClock.elapsedRealtime()
            var result = true
            val db = DatabaseManager.getDatabase()
            if (db == null || !db.isOpen) {
                return
            }
            var cursor: Cursor? = null
            try {
                // Selects every row after the newest 50 by recordTime: with 53 rows, limit 53
                // offset 50 returns the 3 oldest.
                val sql = "select * from " + HandWritingRecordTable.TABLE_NAME +
                        " order by recordTime desc limit " +
                        "(select count(sid) from " +
                        HandWritingRecordTable.TABLE_NAME + ")" + " offset 50"
                cursor = db.rawQuery(sql, null, null)
                if (cursor != null && cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val model = HandWritingRecordTable.getModelByCursor(cursor)
                        if (model != null) {
                            logger.info(
                                "deleteWritingRecord info: " + model.sid
                                        + " " + model.pid
                            )
                            // Files are removed first, while the rows still exist, so
                            // deleteRecordFile's row count still includes this old record.
                            deleteRecordFile(model.pid)
                        }
                    }
                }
                // delete sqlite
                val sqlTable = HandWritingRecordTable.TABLE_NAME
                // Deletes the same rows that were selected; the count > 50 check makes it do
                // nothing at 50 or fewer rows.
                val delSql="delete from $sqlTable where " +
                        "(select count(sid) from $sqlTable" +
                        ")> 50 and sid in " +
                        "(select sid from $sqlTable order by recordTime desc limit " +
                        "(select count(sid) from $sqlTable)" +
                        " offset 50)"

                db.execSQL(delSql)

            } catch (ex: Exception) {
                ex.printStackTrace()
                // Reported as a failed delete to the performance logger, along with the elapsed
                // time.
                result = false
            } finally {
                try {
                    cursor?.close()
                } catch (ignored: Exception) {
                }
            }
            val endTime = SystemClock.elapsedRealtime()
            DatabaseManager.getPerformanceLogger().logDeleteSingle(
                HandWritingRecordTable.TABLE_NAME, endTime - startTime, result
            )
        }
    }

    @JvmStatic
    fun deleteRecordFile(pid: String?) {
        if (pid.isNullOrEmpty()) {
            return
        }
        // Stays 0 if the database is closed or the query fails, which lets the file be deleted.
        var rows = 0
        val db = DatabaseManager.getDatabase()
        if (db != null && db.isOpen) {
            var cursor: Cursor? = null
            try {
                cursor = db.query(
                    HandWritingRecordTable.TABLE_NAME, null,
                    "pid=?", arrayOf(pid), null, null, null
                )
                rows = cursor.count
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            } finally {
                try {
                    cursor?.close()
                } catch (ignored: Exception) {

                }
            }
        }
        // Every row with this pid shares the file, so it is deleted only when at most one row uses
        // it; with two rows the image stays.
        if (rows <= 1) {
            if (TextUtils.isEmpty(pid)) {
                return
            }
            val targetFilePath = getFilePath(pid)
            val file = File(targetFilePath)
            if (!TextUtils.isEmpty(targetFilePath) && file.exists()) {
                logger.info(
                    "delete file: " + targetFilePath + " "
                            + file.length()
                )
                file.delete()
            }
            val existFiles = File(cacheDirPath).list()
            logger.info("$cacheDirPath total file size: ${existFiles?.size}")
        }

    }

    /**
     * Returns false for missing bytes or pid, or for a failed write; an existing file for the same
     * pid is overwritten, and mkdir creates only the last folder level.
     */
    private fun saveImageFile(fileBytes: ByteArray?, filePath: String, pid: String?): Boolean {
        if (fileBytes == null || pid.isNullOrEmpty()) {
            return false
        }
        val dirFile = File(filePath)
        if (!dirFile.exists()) {
            dirFile.mkdir()
        }
        return try {
            File("$filePath$pid").writeBytes(fileBytes)
            true
        } catch (e: Exception) {
            false
        }

    }

    fun getFilePath(pid: String?): String {
        // Empty for a null or empty pid, which buildLocalUrl and deleteRecordFile check before
        // touching files; otherwise a_2.f builds it from the cache folder and pid.
        return if (pid.isNullOrEmpty()) {
            ""
        } else {
            androidx.appcompat.graphics.drawable.a_2.f(cacheDirPath, pid)
        }
    }
}
