package app.report.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored ad log report in report_logs: its query string, log type and creation time.
 */
@Entity(tableName = "report_logs")
public class AdxLogRecord {
    @PrimaryKey(autoGenerate = true)
    private final long id;
    private final String content;
    @ColumnInfo(name = "type")
    private final int logType;
    @ColumnInfo(name = "create_time")
    private final long createTime;

    public AdxLogRecord(int logType, long id, long createTime, String content) {
        this.logType = logType;
        this.id = id;
        this.createTime = createTime;
        this.content = content;
    }

    public AdxLogRecord(String content, int logType) {
        this(logType, 0, System.currentTimeMillis(), content);
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getLogType() {
        return logType;
    }

    public long getCreateTime() {
        return createTime;
    }
}
