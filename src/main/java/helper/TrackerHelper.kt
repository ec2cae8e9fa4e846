/*
 * Writes the tracker's debug messages to the Android debug log, under the tag each caller passes.
 */
package helper

import android.util.Log
import com.meituan.robust.ChangeQuickRedirect

/** The tracker's debug log. */
object TrackerHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
