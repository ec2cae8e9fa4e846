/*
 * When invoked, copies the param4 column from the cursor's current row into the event's param4.
 */
package com.tencent.rmonitor.base.db.table

import android.database.Cursor
import app.tasks.AttaEvent

class EventParam4Reader(private val attaEvent: AttaEvent, private val cursor: Cursor): ()-> Unit {

    override fun invoke() {
        attaEvent.param4 =
            cursor.getString(cursor.getColumnIndex(EventTable.COLUMN_PARAM_4))

    }
}
