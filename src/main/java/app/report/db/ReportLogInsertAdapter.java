package app.report.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * Insert adapter of report_logs: binds a record's columns; id 0 lets SQLite assign the row id.
 */
public final class ReportLogInsertAdapter extends EntityInsertAdapter<AdxLogRecord> {
    @NonNull
    @Override
    protected String createQuery() {
        return "INSERT OR ABORT INTO `report_logs` (`id`,`content`,`type`,`create_time`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    protected void bind(@NonNull SQLiteStatement statement, @NonNull AdxLogRecord entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getContent() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.getContent());
        }
        statement.bindLong(3, entity.getLogType());
        statement.bindLong(4, entity.getCreateTime());
    }
}
