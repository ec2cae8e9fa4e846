/*
 * Deletes every report_logs row created strictly before expireTime, run as a block over a
 * connection unless the patch proxy handles the call first.
 */
package app.report.db;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DeleteLogsBefore implements Function1<SQLiteConnection, Unit> {
    public final long expireTime;

    public DeleteLogsBefore(long expireTime) {
        this.expireTime = expireTime;
    }

    public final Unit invoke(SQLiteConnection __connection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(this.expireTime), __connection}, null, ReportLogDaoImpl.changeQuickRedirect, true, 3437, new Class[]{Long.TYPE, SQLiteConnection.class}, Unit.class);
        if (proxy.isSupported) {
            return (Unit) proxy.result;
        }
        // The comparison is strict: with expireTime 1000, a row at 999 is removed and one at 1000
        // is kept, and the statement is closed in finally either way.
        SQLiteStatement stmt = __connection.prepare("DELETE FROM report_logs WHERE create_time < ?");
        try {
            stmt.bindLong(1, this.expireTime);
            stmt.step();
            return Unit.INSTANCE;
        } finally {
            stmt.close();
        }
    }
}
