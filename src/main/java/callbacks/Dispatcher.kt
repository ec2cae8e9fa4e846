package callbacks

import app.motion.AccData
import app.motion.ClickMotion
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import com.alrato.api.reward.RewardAdBaseActivity

/**
 * Four-argument callback: kind 0 runs the cursor query of [FrameworkSQLiteDatabase] for the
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
                // the result.
                FrameworkSQLiteDatabase.l(target as SupportSQLiteQuery, dbObj, driverObj, queryStr, queryObj)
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
