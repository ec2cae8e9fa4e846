package com.dradenor.calrevan.record

import com.dradenor.calrevan.log
import android.database.Cursor
import android.net.Uri
import android.os.SystemClock
import com.baidu.android.db.core.DatabaseManager
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.log.LogHelper
import com.baidu.homework.common.task.TaskUtils
import com.baidu.homework.common.task.Worker
import com.baidu.homework.common.utils.StringUtil
import com.baidu.homework.common.utils.ServerTimeUtils
import com.baidu.homework.common.utils.FileUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.net.model.v1.WelvirexRecordList
import com.dradenor.calrevan.export.CorrectManager
import com.dradenor.calrevan.record.db.CalreVanRecordTable
import com.dradenor.calrevan.record.model.CalreVanRecordModel
import com.dradenor.calrevan.search.model.CalreVanResult
import java.io.File

object HistoryRecordUtil {

    /**
     * Passed to every PatchProxy.proxy call; while it is null, no replacement result is used and
     * each method runs its own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Ends with a separator, so callers append a file name directly, as in SEARCH_RECORD_PATH +
     * fileName.
     */
    private val searchRecordPathDelegate by lazy {
        AppContext.getContext().filesDir.absolutePath + File.separator + "SearchRecord" + File.separator
    }

    private val mUrlMap = mutableMapOf<String, String>()


    private val log = LogHelper.getLog("HistoryRecordUtil")

    private val SEARCH_RECORD_PATH: String
        get() {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
                    false, 11796, arrayOf<Class<*>>(), String::class.java)
            return if (patch.isSupported) patch.result as String else searchRecordPathDelegate
        }

    @JvmStatic
    fun saveSearchRecord(searchResult: CalreVanResult?) {
        if (PatchProxy.proxy(arrayOf<Any?>(searchResult), null, changeQuickRedirect,
                        true, 11797, arrayOf<Class<*>>(CalreVanResult::class.java), Void.TYPE).isSupported) return

        // A result without a sid is not saved at all.
        if (searchResult == null || searchResult.sid.isNullOrEmpty()) {
            return
        }
        val model = CalreVanRecordModel()
        model.sid = searchResult?.sid
        // -1 is stored when there is no correct provider or it returns null.
        model.uid = CorrectManager.correctProvider?.getUserId() ?: -1
        model.recordTime = ServerTimeUtils.getCurrentTime()
        model.url = searchResult?.imgUrl
        model.width = searchResult?.width ?: 0
        model.height = searchResult?.height ?: 0

        searchResult?.fuseResultStatisticsInfo?.let { statisticInfo ->
            model.totalNum = statisticInfo.correctNum + statisticInfo.errorNum
            model.errorNum = statisticInfo.errorNum
        }

        model.titleBarContent = getTitleBarContent(searchResult)
        model.rotate = searchResult?.rotateAngle ?: 0
        // The disk and database work runs off the caller's thread through TaskUtils; the model and
        // the result object are captured by this Worker.
        val saveTask = object : Worker() {
            override fun work() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11817, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
                try {
                    val file = AppContext.getContext().filesDir ?: return
                    val freeSpace = FileUtils.getAvailableSize(file)
                    // The available size is divided by 1024*1024 and compared with 50, so a value
                    // of 40*1024*1024 gives 40 and nothing is saved or pruned.
                    if (freeSpace / (1024 * 1024) < 50) {
                        log.info("freeSpace < 50 mode fuse")
                        "FUSE_CHECK_HISTORY_DIR_50".log("mode", "fuse")
                        return
                    }
                    // The image copy comes first; only when saveFile returns true is the row
                    // written and the table pruned, so pruning always follows an insert.
                    if (saveFile(searchResult.imgPath, SEARCH_RECORD_PATH, getFilename(model.url))) {
                        CalreVanRecordTable.replace(model)
                        deleteSearchRecord()
                    }
                } catch (e: Exception) {
                }
            }
        }
        TaskUtils.doWork(saveTask)
    }

    /**
     * Cases are tried in order: statistics not shown, then all correct, then the whole-page flag
     * of 0, then the mixed summary. For example, isShow 1 with 8 correct, 2 errors and a nonzero
     * flag gives "共10题 存疑2题".
     */
    private fun getTitleBarContent(searchResult: CalreVanResult): String {
        val patch = PatchProxy.proxy(arrayOf<Any>(searchResult), this, changeQuickRedirect,
                false, 11798, arrayOf<Class<*>>(CalreVanResult::class.java), String::class.java)
        return if (patch.isSupported) patch.result as String else {
            val info = searchResult.fuseResultStatisticsInfo
            val isShow = info?.isShow == 1
            val correctNum = info?.correctNum ?: 0
            val errorNum = info?.errorNum ?: 0
            when {
                !isShow -> "请检查结果"
                correctNum > 0 && errorNum == 0 -> "全对 " + "共" + correctNum + "题"
                searchResult.isWholePageHandWring == 0 -> "未作答 请完成作业"
                else -> "共" + (correctNum + errorNum) + "题 " + "存疑" + errorNum + "题"
            }
        }
    }

    /**
     * Returns an empty string when the URL yields no file name, otherwise the would-be path in the
     * record folder, whether or not the file exists.
     */
    fun getSearchRecordPicPath(imgUrl: String?): String {
        val patch = PatchProxy.proxy(arrayOf<Any?>(imgUrl), this, changeQuickRedirect, false,
                11799, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (patch.isSupported) return patch.result as String
        val fileName = getFilename(imgUrl)
        return if (fileName.isNullOrEmpty()) {
            ""
        } else SEARCH_RECORD_PATH + fileName
    }

    /**
     * Null or empty input comes back unchanged; any other URL goes through StringUtil.toFileName,
     * so one URL always maps to the same file name.
     */
    private fun getFilename(imgUrl: String?): String? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(imgUrl), this, changeQuickRedirect,
                false, 11800, arrayOf<Class<*>>(String::class.java), String::class.java)
        return if (patch.isSupported) patch.result as String? else if (!imgUrl.isNullOrEmpty()) StringUtil.toFileName(imgUrl) else imgUrl
    }

    // Keeps only the 50 most recent records and deletes the image files of the older ones
    @Synchronized
    private fun deleteSearchRecord(): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
                false, 11801, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        return if (patch.isSupported) patch.result as Boolean else {
            var cursor: Cursor? = null
            var result = false
            val startTime = SystemClock.elapsedRealtime()
            val db = DatabaseManager.getDatabase()
            if (db != null && db.isOpen) {
                // Using the row count as LIMIT together with OFFSET 50 selects every row after the
                // 50 newest. With 53 rows, this is LIMIT 53 OFFSET 50, which returns the 3 oldest.
                val orderByClause = "(select count(sid) from " + CalreVanRecordTable.TABLE_NAME + ")"
                val offsetClause = "50"
                val sql = ("select * from " + CalreVanRecordTable.TABLE_NAME +
                        " order by recordTime desc limit" + " " +
                        orderByClause + " offset " + offsetClause)
                try {
                    cursor = db.rawQuery(sql, null, null)
                    if (cursor != null && cursor.count > 0) {
                        // Image files of the rows being dropped are removed before the rows
                        // themselves, while those rows are still counted by searchRecordPidCount.
                        while (cursor.moveToNext()) {
                            val model = CalreVanRecordTable.getModelByCursor(cursor)
                            if (model != null) {
                                log.info("deleteSearchRecord info: ${model.sid} ${model.url}")
                                deleteSearchRecordFile(model.url)
                            }
                        }
                    }
                    // The delete repeats the same LIMIT/OFFSET subquery on sid and only applies
                    // when there are more than 50 rows; with 50 or fewer nothing is deleted.
                    val deleteClause = "(select count(sid) " +
                            "from " + CalreVanRecordTable.TABLE_NAME + ")> 50" + " and " +
                            "sid " + "in (select sid from " + CalreVanRecordTable.TABLE_NAME + " order by recordTime desc limit " +
                            "(select count(sid) from " + CalreVanRecordTable.TABLE_NAME + ")" + " offset " + offsetClause + ")"
                    val deleteSQL = "delete from " + CalreVanRecordTable.TABLE_NAME + " where " + deleteClause
                    db.execSQL(deleteSQL)
                    // Set only after both the query and the delete finish without throwing; any
                    // exception leaves false and is just printed.
                    result = true
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        cursor?.close()
                    } catch (ignore: Exception) {
                    }

                }
                val endTime = SystemClock.elapsedRealtime()
                // The elapsed time and success flag are logged whenever the database was open,
                // including after a failure.
                DatabaseManager.getPerformanceLogger().logDeleteSingle(CalreVanRecordTable.TABLE_NAME, endTime - startTime, result)
            }
            result
        }
    }

    @JvmStatic
    fun deleteSearchRecordFile(url: String?) {
        if (PatchProxy.proxy(arrayOf(url), null, changeQuickRedirect,
                        true, 11802, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        // A picture shared by several records is kept
        if (searchRecordPidCount(url) > 1) return
        // A null or empty URL deletes nothing; otherwise the derived file is removed if present
        // and the folder's file count is logged.
        if (!url.isNullOrEmpty()) {
            val picPath = getSearchRecordPicPath(url)
            val picFile = File(picPath)
            if (picPath.isNotEmpty() && picFile.exists()) {
                val result = FileUtils.delete(picFile)
                log.info("delete file: " + picPath + " " + result)
            }
            val count = File(SEARCH_RECORD_PATH).list()?.size
            log.info(SEARCH_RECORD_PATH + " total file size: " + count)
        }
    }

    /**
     * Counts the rows whose url column equals the given URL; returns 0 for a null or empty URL, a
     * missing or closed database, or a failed query.
     */
    private fun searchRecordPidCount(url: String?): Int {
        val patch = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 11803,
                arrayOf<Class<*>>(String::class.java), Integer.TYPE)
        return if (patch.isSupported) (patch.result as Int)
        else if (url.isNullOrEmpty()) {
            0
        } else {
            var cursor: Cursor? = null
            var count = 0
            val db = DatabaseManager.getDatabase()
            if (db == null || !db.isOpen) {
                0
            } else {
                try {
                    cursor = db.query(CalreVanRecordTable.TABLE_NAME, null,
                            "url=?", arrayOf(url), null, null, null)
                    count = cursor.count
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        cursor?.close()
                    } catch (ignore: Exception) {
                    }
                }
                count
            }
        }
    }

    /**
     * Creates the target folder with a single mkdir, which is enough because its parent is the app
     * files directory. Returns the copy's result, false if copying throws, and true without
     * copying when imgPath is null or the file name is empty.
     */
    private fun saveFile(imgPath: String?, path: String, filename: String?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(imgPath, path, filename), this, changeQuickRedirect,
                        false, 11804, arrayOf<Class<*>>(String::class.java, String::class.java,
                                String::class.java), java.lang.Boolean.TYPE)
        if (patch.isSupported) return patch.result as Boolean
        if (imgPath != null && !filename.isNullOrEmpty()) {
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdir()
            }
            return try {
                val fromImgFile = File(imgPath)
                FileUtils.copyFile(fromImgFile, File(path + filename))
            } catch (e: Exception) {
                false
            }
        }
        return true

    }

    @JvmStatic
    fun model2SearchRecordList(records: List<CalreVanRecordModel?>?): List<WelvirexRecordList.ListItem> {
        val patch = PatchProxy.proxy(arrayOf(records), null, changeQuickRedirect, true, 11805,
                        arrayOf<Class<*>>(List::class.java), List::class.java)
        if (patch.isSupported) return patch.result as List<WelvirexRecordList.ListItem>
        val list = mutableListOf<WelvirexRecordList.ListItem>()
        if (!records.isNullOrEmpty()) {
            records?.forEach {
                if (it == null) return@forEach
                val imgInfo = WelvirexRecordList.ListItem.ImgInfo()
                imgInfo.url = getFeImageUrl(it.url)
                imgInfo.height = it.height
                imgInfo.width = it.width

                val item = WelvirexRecordList.ListItem()
                item.sid = it.sid
                item.imgInfo = imgInfo
                item.total = it.totalNum
                item.errorNum = it.errorNum
                item.recordTime = it.recordTime
                item.thumbnail = getFeImageUrl(it.url)
                item.titlebarContent = it.titleBarContent
                // The record's rotation goes into the item's ratote field.
                item.ratote = it.rotate
                list.add(item)
            }
        }
        return list
    }

    private fun getFeImageUrl(url: String?): String? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 11806,
                arrayOf<Class<*>>(String::class.java), String::class.java)
        return if (patch.isSupported) patch.result as String? else {
            val path = getSearchRecordPicPath(url)
            return if (path.isNotEmpty() && File(path).exists()) {
                val schemaUrl = "zybfile://" + path
                url?.let { mUrlMap[schemaUrl] = it }
                return schemaUrl
            } else url
        }
    }

    @JvmStatic
    fun isRecordLocalPic(uri: Uri?): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(uri), null, changeQuickRedirect, true, 11807,
                arrayOf<Class<*>>(Uri::class.java), java.lang.Boolean.TYPE)
        return if (patch.isSupported) patch.result as Boolean else {
            uri?.let { _uri ->
                val scheme = _uri.scheme
                val path = _uri.path
                return if (path.isNullOrEmpty()) {
                    false
                } else if ("zybfile" == scheme && path.startsWith(SEARCH_RECORD_PATH) && !_uri.pathSegments.contains("..")) {
                    File(path).exists()
                } else {
                    false
                }
            } ?: false
        }
    }

    @JvmStatic
    fun getSearchLocalPicPath(imgUrl: String?): String {
        val patch = PatchProxy.proxy(arrayOf<Any?>(imgUrl), null, changeQuickRedirect, true, 11808,
                arrayOf<Class<*>>(String::class.java), String::class.java)
        return if (patch.isSupported) patch.result as String else {
            val path = getSearchRecordPicPath(imgUrl)

            if (path.isEmpty()) "" else if (!File(path).exists()) "" else path
        }
    }

    @JvmStatic
    fun deleteAllSearchFile() {
        if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 11809, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        FileUtils.deleteDir(File(SEARCH_RECORD_PATH));
    }

    @JvmStatic
    fun mapUrl(path: String?): String? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(path), null, changeQuickRedirect, true, 11810,
                arrayOf<Class<*>>(String::class.java), String::class.java)
        return if (patch.isSupported) patch.result as String? else mUrlMap[path] ?: path
    }
}
