/*
 * Passes its single argument to one of two static helpers: selector 0 uses the tracker's helper
 * with a statement, and any other value uses the auto-closing database's helper.
 */
package androidx.room;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class v_2 implements Function1 {

    public final int e0;

    public v_2(int i) {
        this.e0 = i;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        switch (this.e0) {
            case 0:
                return TriggerBasedInvalidationTracker.c((SQLiteStatement) obj);
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.a((SupportSQLiteDatabase) obj);
        }
    }
}
