/*
 * Removes up to count rows with the lowest ids from report_logs in a single statement, unless the
 * patch proxy takes the call first.
 */
package app.report.db;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DeleteOldestLogs implements Function1<SQLiteConnection, Unit> {
    public final int count;

    public DeleteOldestLogs(int count) {
        this.count = count;
    }

    public final Unit invoke(SQLiteConnection __connection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(this.count), __connection}, null, ReportLogDaoImpl.changeQuickRedirect, true, 3436, new Class[]{Integer.TYPE, SQLiteConnection.class}, Unit.class);
        if (proxy.isSupported) {
            return (Unit) proxy.result;
        }
        // With ids 1 to 10 and count 3, rows 1, 2 and 3 go; count 0 deletes nothing, and a count
        // above the row total empties the table.
        SQLiteStatement stmt = __connection.prepare("DELETE FROM report_logs WHERE id IN (SELECT id FROM report_logs ORDER BY id ASC LIMIT ?)");
        try {
            stmt.bindLong(1, this.count);
            stmt.step();
            return Unit.INSTANCE;
        } finally {
            stmt.close();
        }
    }
}
