/*
 * When invoked, copies the app version column from the cursor's current row into the event's
 * appVersion.
 */
package com.tencent.rmonitor.base.db.table

import android.database.Cursor
import app.tasks.AttaEvent

class EventAppVersionReader(private val attaEvent: AttaEvent, private val cursor: Cursor): ()-> Unit {

    override fun invoke() {
        attaEvent.appVersion =
            cursor.getString(cursor.getColumnIndex(EventTable.COLUMN_APP_VERSION))

    }
}
