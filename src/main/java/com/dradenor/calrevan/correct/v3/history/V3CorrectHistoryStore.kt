/*
 * Keeps the local history of correction records in a database table, plus page images for v3
 * records (source 1) as files in an app folder named after each record's uid and sid. Saving
 * copies the image to a temporary file first. The row insert, the eviction of rows beyond the
 * newest 50 and the rename of the image into place all run in one transaction. Deletions remove
 * server image files by url and then sweep the folder with deleteOrphanImages. Every public entry
 * point except imageFile, evictOldRecords, deleteOrphanImages and hasRecord takes the shared lock
 * itself; those four are called from code that already holds it.
 */
package com.dradenor.calrevan.correct.v3.history

import android.database.sqlite.SQLiteDatabase
import analytics.Analytics
import com.baidu.homework.common.utils.FileUtils
import app.prefs.StringUtils
import app.util6.Md5Util
import app.prefs.TimeUtils
import AppHolder.AppContextHolder
import com.baidu.android.db.core.DatabaseManager
import com.dradenor.calrevan.net.model.v1.WelvirexRecordList
import com.dradenor.calrevan.record.db.CalreVanRecordTable
import com.dradenor.calrevan.record.model.CalreVanRecordModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import search.history.HistoryRecordUtil
import java.io.File

object V3CorrectHistoryStore {

    /**
     * Caps both how many rows survive eviction and how many rows one page of loadEntries returns.
     */
    private const val MAX_HISTORY_RECORDS = 50

    /**
     * Folder under the app's filesDir that holds only v3 page images and their pending temp
     * copies; deleteOrphanImages deletes any other file it finds there.
     */
    private const val LOCAL_IMAGE_DIR = "SearchRecord/v3"

    /**
     * saveRecord refuses to save once the free space in filesDir drops below this many MiB.
     */
    private const val LOCAL_IMAGE_DIR_MIN_FREE_MB = 50L

    @JvmField
    val tableName: String = CalreVanRecordTable.TABLE_NAME

    /** 串行化历史记录的写入与删除 */
    @JvmField
    val lock = Any()

    /**
     * One loaded row with its history version: 3 when the row's source is 1 (its image is local),
     * otherwise 2.
     */
    data class Entry(
        val record: CalreVanRecordModel,
        val version: Int,
    )

    /** 在后台线程中持锁保存一条 v3 批改记录 */
    suspend fun saveV3(
        record: CalreVanRecordModel,
        imagePath: String?,
    ): Boolean =
        withContext(Dispatchers.IO) {
            // The lock is taken on the IO thread, so a waiting save blocks that thread rather than
            // the caller's.
            synchronized(lock) {
                saveRecord(record, imagePath)
            }
        }

    @JvmStatic
    fun deleteRecord(sid: String?, url: String?): Boolean {
        synchronized(lock) {
            if (sid.isNullOrBlank()) return false
            val database = DatabaseManager.getDatabase()?.takeIf { it.isOpen } ?: return false
            try {
                // A v3 record's image is a local file that deleteOrphanImages removes below, so
                // the url-based file delete is used only for other records.
                val hasLocalImage = hasLocalImage(sid)
                if (!hasLocalImage) {
                    runCatching {
                        HistoryRecordUtil.deleteRecordFile(url ?: "")
                    }
                }
                val deleted = CalreVanRecordTable.delete(
                    "sid=?",
                    sid,
                )
                // Runs even when no row matched, so any stray files in the image folder are swept
                // as well.
                deleteOrphanImages(database)
                return deleted > 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }

    /**
     * Deletes every stored record with its image: a server image's file by its url, a v3 image by
     * clearing the local image folder. False when the database is not open or the table could not
     * be cleared.
     */
    @JvmStatic
    fun deleteAll(): Boolean {
        synchronized(lock) {
            val database = DatabaseManager.getDatabase()?.takeIf { it.isOpen } ?: return false
            try {
                val urls = ArrayList<String>()
                // The urls have to be read before the table is cleared, because the rows are the
                // only place they are stored.
                database.rawQuery("SELECT url FROM [$tableName] WHERE source != 1", null).use { cursor ->
                    while (cursor.moveToNext()) {
                        cursor.getString(0)?.let(urls::add)
                    }
                }
                urls.forEach { url -> runCatching { HistoryRecordUtil.deleteRecordFile(url) } }
                val cleared = CalreVanRecordTable.deleteAll()
                deleteOrphanImages(database)
                return cleared
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }

    /**
     * Path only: the file may not exist. Example: uid 42 gives a file named "42_" plus the MD5 of
     * the sid, inside filesDir/SearchRecord/v3.
     */
    fun imageFile(uid: Long, sid: String?): File? {
        if (sid.isNullOrBlank()) return null
        return File(File(AppContextHolder.context.filesDir, LOCAL_IMAGE_DIR), "${uid}_${Md5Util.md5(sid)}")
    }

    @JvmStatic
    fun hasLocalImage(sid: String?): Boolean {
        synchronized(lock) {
            if (sid.isNullOrBlank()) return false
            return try {
                // A record counts as having a local image when a source-1 row exists for the sid,
                // whether or not the file is on disk.
                CalreVanRecordTable.query(
                    "sid = ? AND source = ?",
                    arrayOf<Any>(sid, 1),
                    null,
                    "1",
                )?.isNotEmpty() == true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /** The stored page image of a v3 record, or null when the record has none on disk. */
    @JvmStatic
    fun getLocalImagePath(sid: String?): String? {
        synchronized(lock) {
            if (sid.isNullOrBlank()) return null
            val record = try {
                CalreVanRecordTable.query(
                    "sid = ? AND source = ?",
                    arrayOf<Any>(sid, 1),
                    null,
                    "1",
                )?.firstOrNull()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return null
            // Null when the row exists but its file is missing or is not a regular file.
            return imageFile(record.uid, sid)?.takeIf { it.isFile }?.absolutePath
        }
    }

    /**
     * One page of the correction records, newest first: page [pn] of [rn] rows (1 to 50 a page).
     * A v3 record (source 1, its page image kept here) is version 3, any other the table's own
     * version 2; null when the page holds no record.
     */
    fun loadEntries(pn: Int, rn: Int): List<Entry>? {
        synchronized(lock) {
            val size = rn.coerceIn(1, MAX_HISTORY_RECORDS)
            val records = try {
                // The limit is given as "offset,count". Example: pn 2 and rn 100 give a size of 50
                // and the limit "100,50", which is rows 101 to 150.
                CalreVanRecordTable.query(null, null, "recordTime DESC", "${pn.coerceAtLeast(0) * size},$size")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (records.isNullOrEmpty()) return null
            return records.map { Entry(it, if (it.source == 1) 3 else 2) }
        }
    }

    fun buildListItems(entries: List<Entry>): List<WelvirexRecordList.ListItem> {
        return synchronized(lock) {
            // The index access below relies on toListItems returning one item per record, in the
            // same order.
            val listItems = HistoryRecordUtil.toListItems(ArrayList(entries.map {
                it.record
            }))
            entries.forEachIndexed { index, entry ->
                if (entry.version == 3) {
                    // An empty file is treated as absent, so the thumbnail falls back to the
                    // record's url.
                    val localImagePath = imageFile(entry.record.uid, entry.record.sid)
                        ?.takeIf { it.isFile && it.length() > 0L }
                        ?.absolutePath
                    val thumbnail = localImagePath
                        ?.let { "zybfile://$it" }
                        ?: entry.record.url
                    listItems[index].thumbnail = thumbnail
                    listItems[index].imgInfo?.url = thumbnail
                }
            }
            listItems
        }
    }


    /**
     * Must run inside the caller's transaction. A failed delete throws, and saveRecord then rolls
     * everything back.
     */
    fun evictOldRecords(database: SQLiteDatabase) {
        val removeSids = ArrayList<String>()
        val removeUrls = ArrayList<String>()
        // LIMIT -1 with OFFSET 50 returns every row after the newest 50, with ties on recordTime
        // broken by the newest rowid. Example: 53 rows leave the three oldest.
        database.rawQuery(
            "SELECT f.sid, f.url, f.source FROM [${CalreVanRecordTable.TABLE_NAME}] f " +
                "ORDER BY f.recordTime DESC, f.rowid DESC LIMIT -1 OFFSET $MAX_HISTORY_RECORDS",
            null,
        ).use { cursor ->
            while (cursor.moveToNext()) {
                removeSids.add(cursor.getString(0))
                // Files of source-1 rows are not deleted here; deleteOrphanImages removes them
                // once their rows are gone.
                if (cursor.getInt(2) != 1) {
                    cursor.getString(1)?.let(removeUrls::add)
                }
            }
        }
        removeUrls.forEach { url ->
            runCatching {
                HistoryRecordUtil.deleteRecordFile(url)
            }
        }
        removeSids.forEach { sid ->
            check(CalreVanRecordTable.delete("sid=?", sid) == 1) { "cannot evict history row" }
        }
    }

    fun deleteOrphanImages(database: SQLiteDatabase) {
        try {
            if (!database.isOpen) return
            val keep = HashSet<String>()
            // The keep set holds the expected file names of all remaining source-1 rows.
            // Everything else in the folder is deleted, including leftover pending temp files.
            val c = database.rawQuery(
                "SELECT uid, sid FROM [$tableName] WHERE source = 1",
                null,
            )
            c.use { cursor ->
                while (cursor.moveToNext()) {
                    val file = imageFile(cursor.getLong(0), cursor.getString(1)) ?: continue
                    file.name?.let(keep::add)
                }
            }
            File(AppContextHolder.context.filesDir, LOCAL_IMAGE_DIR).listFiles()?.forEach { file ->
                if (file.isFile && file.name !in keep) file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True when at least one row has the sid, seen through the given connection and so inside any
     * open transaction.
     */
    fun hasRecord(database: SQLiteDatabase, sid: String): Boolean =
        database.rawQuery(
            "SELECT 1 FROM [$tableName] WHERE sid = ? LIMIT 1",
            arrayOf(sid),
        ).use { it.moveToFirst() }

    private fun saveRecord(
        record: CalreVanRecordModel,
        imagePath: String?,
    ): Boolean {
        val sid = record.sid
        if (sid.isNullOrBlank()) return false
        val database = DatabaseManager.getDatabase()?.takeIf { it.isOpen } ?: return false
        val filesDir = AppContextHolder.context.filesDir ?: return false
        // The reported size is treated as bytes. Example: 40 MiB free gives 40 < 50, so the event
        // is logged and nothing is saved.
        if (FileUtils.getAvailableSize(filesDir) / (1024 * 1024) < LOCAL_IMAGE_DIR_MIN_FREE_MB) {
            runCatching {
                Analytics.logEvent(
                    "FUSE_CHECK_HISTORY_DIR_${LOCAL_IMAGE_DIR_MIN_FREE_MB}",
                    "mode",
                    "fuse",
                    "correctEngine", "v3",
                )
            }
            return false
        }
        var pending: File? = null
        try {
            val recordTime = record.recordTime
            // A recordTime of zero or less is replaced with server time so that newest-first
            // ordering and eviction can place the row.
            record.recordTime = if (recordTime > 0L) recordTime else TimeUtils.getServerTimeMillis()
            record.source = 1
            val target = imageFile(record.uid, sid)
            imagePath?.let {
                val source = File(it)
                // When an image path is given it must be a non-empty regular file; otherwise the
                // whole save fails without touching the table.
                if (!source.isFile || source.length() == 0L || target == null) {
                    return false
                }

                val parent = target.parentFile ?: return false
                if (!parent.isDirectory && !parent.mkdirs()) {
                    return false
                }
                // The copy goes to a temp file in the target folder, so the later rename stays
                // within one folder and the real name appears only once the row is kept.
                pending = File.createTempFile("pending_", ".tmp", parent)
                if (!FileUtils.copyFile(source, pending) || pending.length() == 0L) {
                    return false
                }
            }

            database.beginTransaction()
            val saved = try {
                check(CalreVanRecordTable.insert(record)) { "cannot insert history row" }

                // Eviction can remove the row just inserted when its recordTime is older than the
                // newest 50.
                evictOldRecords(database)

                // The result reports whether the new row survived eviction. The image is only
                // moved into place in that case.
                val exists = hasRecord(database, sid)
                if (exists) {
                    pending?.let {
                        val output = checkNotNull(target)
                        // A failed rename throws before setTransactionSuccessful, so the insert
                        // and eviction are rolled back.
                        check(it.renameTo(output)) { "cannot publish history image" }
                    }
                }
                database.setTransactionSuccessful()
                exists
            } finally {
                database.endTransaction()
            }
            return saved
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // After a successful rename this delete finds nothing at the temp path. On any failure
            // it drops the unpublished copy.
            pending?.delete()
            // Sweeps files whose rows were evicted, or that no committed row refers to.
            deleteOrphanImages(database)
        }
        return false
    }
}
