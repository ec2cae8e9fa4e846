/*
 * Creates SQLite cursors by handing the framework's cursor-creation call to one of two delegates,
 * chosen by an integer fixed at construction. newCursor passes all four framework arguments
 * through unchanged and returns whatever the chosen delegate builds.
 */
package callbacks;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.driver.AndroidSQLiteStatement;

public final class DelegatingCursorFactory implements SQLiteDatabase.CursorFactory {
    /**
     * Selects the branch in newCursor: 0 requires delegate to be a QueryCursorCallback, and any
     * other value requires a SelectAndroidSQLiteStatement. A mismatched pair fails with
     * ClassCastException at the cast.
     */
    public final int type;
    public final Object delegate;

    public DelegatingCursorFactory(Object delegate, int type) {
        this.type = type;
        this.delegate = delegate;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        // type 0 hands the cursor creation to the framework database callback, any other type to a select statement
        switch (this.type) {
            case 0:
                return FrameworkSQLiteDatabase.c((QueryCursorCallback) this.delegate, database, driver, editTable, query);
            default:
                return AndroidSQLiteStatement.SelectAndroidSQLiteStatement.a((AndroidSQLiteStatement.SelectAndroidSQLiteStatement) this.delegate, database, driver, editTable, query);
        }
    }
}
