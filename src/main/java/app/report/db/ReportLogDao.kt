package app.report.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Room DAO over report_logs; its suspend methods take a coroutine continuation in Java and return
 * their result as Object.
 */
@Dao
interface ReportLogDao {
    @Insert
    suspend fun insert(record: AdxLogRecord): Long

    /**
     * Strict less-than: rows with create_time equal to timestamp are excluded. Rows come oldest
     * first.
     */
    @Query("SELECT * FROM report_logs WHERE create_time < :timestamp ORDER BY create_time ASC")
    suspend fun queryBefore(timestamp: Long): List<AdxLogRecord>

    @Query("DELETE FROM report_logs WHERE create_time < :expireTime")
    suspend fun deleteExpired(expireTime: Long)

    @Query("SELECT COUNT(*) FROM report_logs")
    suspend fun count(): Int

    /**
     * Removes the count lowest ids, which is insertion order for auto-assigned ids.
     */
    @Query("DELETE FROM report_logs WHERE id IN (SELECT id FROM report_logs ORDER BY id ASC LIMIT :count)")
    suspend fun deleteOldest(count: Int)

    @Query("DELETE FROM report_logs WHERE id = :id")
    suspend fun deleteById(id: Long)
}
