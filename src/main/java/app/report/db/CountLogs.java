package app.report.db;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Counts the rows of report_logs on a Room connection.
 */
public final class CountLogs implements Function1<SQLiteConnection, Integer> {
    public final Integer invoke(SQLiteConnection __connection) {
        SQLiteStatement stmt = __connection.prepare("SELECT COUNT(*) FROM report_logs");
        try {
            return stmt.step() ? (int) stmt.getLong(0) : 0;
        } finally {
            stmt.close();
        }
    }
}
