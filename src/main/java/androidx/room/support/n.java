/*
 * Adapts a one-argument Kotlin function so that it forwards its statement argument to a static
 * helper on the auto-closing statement wrapper.
 */
package androidx.room.support;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class n implements Function1 {
    @Override
    public final Object invoke(Object statement) {
        // The untyped argument is cast first, so any value other than a SupportSQLiteStatement
        // throws ClassCastException.
        return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteStatement.a((SupportSQLiteStatement) statement);
    }
}
