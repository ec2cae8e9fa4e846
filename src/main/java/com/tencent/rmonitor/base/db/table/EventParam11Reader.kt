/*
 * When invoked, copies the param11 column from the cursor's current row into the event's param11.
 */
package com.tencent.rmonitor.base.db.table

import android.database.Cursor
import app.tasks.AttaEvent

class EventParam11Reader(private val attaEvent: AttaEvent, private val cursor: Cursor): ()-> Unit {


    override fun invoke() {
        attaEvent.param11 =
            cursor.getString(cursor.getColumnIndex(EventTable.COLUMN_PARAM_11))

    }
}
