package com.homework.lib_datareport.util;

import android.database.Cursor;

public class CursorUtils {
    /**
     * Closes a Cursor if it is not null.
     *
     * @param cursor Cursor to close
     */
    public static void closeQuietly(Cursor cursor) {
        // A null cursor is allowed, so callers can use this in finally blocks before the cursor is
        // assigned.
        if (cursor == null) {
            return;
        }

        cursor.close();
    }
}
