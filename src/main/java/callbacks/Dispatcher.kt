package callbacks

import app.motion.AccData
import app.motion.ClickMotion
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import android.database.sqlite.SQLiteCursor
import androidx.sqlite.db.SupportSQLiteProgram
import com.alrato.api.reward.RewardAdBaseActivity

/**
 * Four-argument callback: kind 0 runs the framework database's cursor query for the
 * target query, any other kind forwards the values to the target [RewardAdBaseActivity].
 */
class Dispatcher(val target: Any?, val kind: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Kind selects how the four arguments are cast; arguments of the wrong type throw
        // ClassCastException at the cast.
        return when (kind) {
            0 -> {
                val dbObj = p1 as SQLiteDatabase
                val driverObj = p2 as SQLiteCursorDriver
                val queryStr = p3 as String
                val queryObj = p4 as SQLiteQuery
                // For kind 0 the target must be a SupportSQLiteQuery, and the cursor comes back as
                // the result: the query binds its arguments into the platform query (as the
                // framework database's own cursor factory does; the library keeps that one internal).
                (target as SupportSQLiteQuery).bindTo(object : SupportSQLiteProgram {
                    override fun bindNull(index: Int) = queryObj.bindNull(index)
                    override fun bindLong(index: Int, value: Long) = queryObj.bindLong(index, value)
                    override fun bindDouble(index: Int, value: Double) = queryObj.bindDouble(index, value)
                    override fun bindString(index: Int, value: String) = queryObj.bindString(index, value)
                    override fun bindBlob(index: Int, value: ByteArray) = queryObj.bindBlob(index, value)
                    override fun clearBindings() = queryObj.clearBindings()
                    override fun close() = queryObj.close()
                })
                SQLiteCursor(driverObj, queryStr, queryObj)
            }
            else -> {
                val activity = target as RewardAdBaseActivity
                val width = p1 as Int
                val height = p2 as Int
                // Only textMotion may be null; picMotion is cast as non-null.
                val textMotion = p3 as ClickMotion?
                val picMotion = p4 as AccData
                activity.handleAccData(width, height, textMotion, picMotion)
                // Unit is returned explicitly so this branch matches the Function4 result.
                Unit
            }
        }
    }
}
