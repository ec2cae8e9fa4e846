/*
 * Block run over a SQLite connection that deletes the report_logs row with the given id, unless
 * the patch proxy claims the call and returns its own result.
 */
package app.report.db;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DeleteLogById implements Function1<SQLiteConnection, Unit> {
    public final long id;

    public DeleteLogById(long id) {
        this.id = id;
    }

    public final Unit invoke(SQLiteConnection __connection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(this.id), __connection}, null, ReportLogDaoImpl.changeQuickRedirect, true, 3438, new Class[]{Long.TYPE, SQLiteConnection.class}, Unit.class);
        if (proxy.isSupported) {
            return (Unit) proxy.result;
        }
        SQLiteStatement stmt = __connection.prepare("DELETE FROM report_logs WHERE id = ?");
        // The finally closes the statement even if binding or stepping throws; an id with no row
        // deletes nothing and still returns Unit.
        try {
            stmt.bindLong(1, this.id);
            stmt.step();
            return Unit.INSTANCE;
        } finally {
            stmt.close();
        }
    }
}
