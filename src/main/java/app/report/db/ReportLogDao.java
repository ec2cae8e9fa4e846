package app.report.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.homework.alrato.util.DealReportRecordCoroutine;

/**
 * Room DAO over report_logs; each method takes a coroutine continuation and returns its suspend
 * result as Object.
 */
@Dao
public interface ReportLogDao {
    @Insert
    Object insert(AdxLogRecord record, fy.c continuation);

    /**
     * Strict less-than: rows with create_time equal to timestamp are excluded. Rows come oldest
     * first.
     */
    @Query("SELECT * FROM report_logs WHERE create_time < :timestamp ORDER BY create_time ASC")
    Object queryBefore(long timestamp, DealReportRecordCoroutine continuation);

    @Query("DELETE FROM report_logs WHERE create_time < :expireTime")
    Object deleteExpired(long expireTime, DealReportRecordCoroutine continuation);

    @Query("SELECT COUNT(*) FROM report_logs")
    Object count(fy.c continuation);

    /**
     * Removes the count lowest ids, which is insertion order for auto-assigned ids.
     */
    @Query("DELETE FROM report_logs WHERE id IN (SELECT id FROM report_logs ORDER BY id ASC LIMIT :count)")
    Object deleteOldest(int count, fy.c continuation);

    @Query("DELETE FROM report_logs WHERE id = :id")
    Object deleteById(long id, fy.i continuation);
}
