/*
 * Wraps a static auto-closing statement helper as a Kotlin Function1 so that it can be passed
 * where a function value is expected.
 */
package androidx.room.support;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class p implements Function1 {
    @Override
    public final Object invoke(Object statement) {
        // The argument is cast before the call, so a non-statement argument fails with
        // ClassCastException.
        return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteStatement.d((SupportSQLiteStatement) statement);
    }
}
