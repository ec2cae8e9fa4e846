/*
 * Checks that EventAppVersionReader and EventParam10Reader, when invoked, copy their column from
 * the cursor's current row into the matching AttaEvent field.
 */
package com.tencent.rmonitor.base.db.table

import android.database.MatrixCursor
import app.tasks.AttaEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventReadersTest {

    @Test
    fun readersCopyTheirColumnOfTheCurrentRow() {
        val cursor = MatrixCursor(arrayOf(EventTable.COLUMN_APP_VERSION, EventTable.COLUMN_PARAM_10))
        cursor.addRow(arrayOf("1.0", "first"))
        cursor.addRow(arrayOf("2.0", "second"))
        // Position 1 is the second row. The values "2.0" and "second" show the readers use the
        // current row, not the first.
        cursor.moveToPosition(1)
        val event = AttaEvent()

        EventAppVersionReader(event, cursor).invoke()
        EventParam10Reader(event, cursor).invoke()

        assertEquals("2.0", event.appVersion)
        assertEquals("second", event.param10)
    }
}
