package androidx.room.support

import adshow.AdShowHelper
import android.app.Activity
import androidx.sqlite.db.SupportSQLiteDatabase
import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import java.io.Serializable

/** Function whose body is picked by [e0]; the other fields are the captured arguments. */
class b(@JvmField val f0: String, @JvmField val g0: Serializable?, @JvmField val h0: Serializable?, @JvmField val e0: Int) : (Any?) -> Any? {
    /**
     * Every branch casts the captured fields and the argument unchecked, so a wrong type for the
     * chosen index throws ClassCastException here.
     */
    override fun invoke(value: Any?): Any? {
        return when (e0) {
            0 -> {
                // The auto-closing database's delete on the database it opened: f0 is the table,
                // then the where clause and its arguments.
                val whereClause = g0 as String?
                @Suppress("UNCHECKED_CAST")
                val args = h0 as Array<Any?>?
                (value as SupportSQLiteDatabase).delete(f0, whereClause, args)
            }
            else -> {
                // Any index other than 0 falls through to this branch, so an unknown index is
                // handled as the activity branch.
                val ctx = g0 as RenderModel
                val slot = h0 as AdSlot
                AdShowHelper.showInActivity(f0, value as Activity, ctx, slot)
            }
        }
    }
}
