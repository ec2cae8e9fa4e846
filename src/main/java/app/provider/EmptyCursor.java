/*
 * A Cursor with no rows and no columns that keeps no state: every method either does nothing or
 * returns a fixed value. getCount and getColumnCount are 0 and every move call returns false, so a
 * loop driven by moveToFirst or moveToNext never runs its body. Value getters return zero, null or
 * an empty array for any column index. Observer, notification and extras calls are accepted and
 * dropped, and the position queries isFirst, isLast, isBeforeFirst and isAfterLast all answer
 * false.
 */
package app.provider;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

public final class EmptyCursor implements Cursor {
    public final int getCount() {
        // Zero rows, so callers that check the count before reading never reach the value getters.
        return 0;
    }

    public final void registerContentObserver(ContentObserver observer) {
    }

    public final boolean isAfterLast() {
        return false;
    }

    /**
     * 0 is Cursor.FIELD_TYPE_NULL in the Android API, returned for every column.
     */
    public final int getType(int column) {
        return 0;
    }

    /**
     * Closing changes nothing; isClosed still returns false afterwards and repeated calls have no
     * effect.
     */
    public final void close() {
    }

    public final long getLong(int column) {
        return 0;
    }

    public final String getString(int column) {
        return null;
    }

    public final byte[] getBlob(int column) {
        // Returns a fresh empty array rather than null, unlike getString which returns null.
        return new byte[0];
    }

    public final boolean getWantsAllOnMoveCalls() {
        return false;
    }

    public final void setNotificationUri(ContentResolver resolver, Uri uri) {
    }

    public final void unregisterContentObserver(ContentObserver observer) {
    }

    public final void deactivate() {
    }

    public final double getDouble(int column) {
        return 0;
    }

    public final int getInt(int column) {
        return 0;
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
    }

    public final Bundle getExtras() {
        return null;
    }

    public final int getColumnIndex(String columnName) {
        // Answers 0 for any name, known or not, so a caller testing for -1 treats every column as
        // present.
        return 0;
    }

    public final String getColumnName(int column) {
        return null;
    }

    public final boolean isFirst() {
        return false;
    }

    public final int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
        // Never throws, despite the declared exception; every name maps to 0.
        return 0;
    }

    public final int getPosition() {
        return 0;
    }

    public final boolean moveToFirst() {
        return false;
    }

    public final boolean moveToNext() {
        return false;
    }

    public final short getShort(int column) {
        return 0;
    }

    public final int getColumnCount() {
        return 0;
    }

    public final boolean isNull(int column) {
        return false;
    }

    public final boolean moveToLast() {
        return false;
    }

    public final boolean moveToPrevious() {
        return false;
    }

    public final String[] getColumnNames() {
        // Empty, consistent with getColumnCount returning 0.
        return new String[0];
    }

    public final boolean moveToPosition(int position) {
        // Fails for every position, including 0 and -1.
        return false;
    }

    public final void setExtras(Bundle extras) {
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
    }

    public final Bundle respond(Bundle extras) {
        return null;
    }

    public final Uri getNotificationUri() {
        return null;
    }

    public final boolean isLast() {
        return false;
    }

    public final boolean isClosed() {
        // Stays false even after close, since no state is kept.
        return false;
    }

    public final void copyStringToBuffer(int column, CharArrayBuffer buffer) {
    }

    public final float getFloat(int column) {
        return 0;
    }

    public final boolean move(int offset) {
        return false;
    }

    public final boolean isBeforeFirst() {
        return false;
    }

    /**
     * Nothing to reload; always reports failure.
     */
    public final boolean requery() {
        return false;
    }
}
