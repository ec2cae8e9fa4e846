/*
 * Reads every report_logs row created strictly before a timestamp, oldest first, and maps each row
 * into an AdxLogRecord; the patch proxy can replace the whole result.
 */
package app.report.db;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class QueryLogsBefore implements Function1<SQLiteConnection, List<? extends AdxLogRecord>> {
    public final long timestamp;

    public QueryLogsBefore(long timestamp) {
        this.timestamp = timestamp;
    }

    public final List<AdxLogRecord> invoke(SQLiteConnection __connection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(this.timestamp), __connection}, null, ReportLogDaoImpl.changeQuickRedirect, true, 3440, new Class[]{Long.TYPE, SQLiteConnection.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        SQLiteStatement stmt = __connection.prepare("SELECT * FROM report_logs WHERE create_time < ? ORDER BY create_time ASC");
        try {
            stmt.bindLong(1, this.timestamp);
            // Column positions are resolved once before the loop, and a missing column throws here
            // before any row is read; the statement is still closed by the finally.
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
            int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "content");
            int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "type");
            int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "create_time");
            // With no matching row the loop never runs and an empty list, not null, is returned.
            List<AdxLogRecord> _result = new ArrayList<>();
            while (stmt.step()) {
                long tmpId = stmt.getLong(_columnIndexOfId);
                // Only content may be null. Type is read as a long column and narrowed to int, and
                // the record constructor takes type first, then id, create time and content.
                String tmpContent = stmt.isNull(_columnIndexOfContent) ? null : stmt.getText(_columnIndexOfContent);
                int tmpType = (int) stmt.getLong(_columnIndexOfType);
                long tmpCreateTime = stmt.getLong(_columnIndexOfCreateTime);
                _result.add(new AdxLogRecord(tmpType, tmpId, tmpCreateTime, tmpContent));
            }
            return _result;
        } finally {
            stmt.close();
        }
    }
}
