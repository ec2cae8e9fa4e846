package abtest.request

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Lets the foreground reload of the A/B answer run once a day: the first check after midnight passes and marks the day. */
object FirstLaunchChecker {
    private const val KEY_LAST_LOAD_DAY = "last_foreground_load_day"

    @JvmStatic
    fun isMidnightEndMatchRule(context: Context): Boolean {
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val prefs = PrefsHelper.get(context)
        if (prefs.getString(KEY_LAST_LOAD_DAY, null) == today) {
            return false
        }
        prefs.edit().putString(KEY_LAST_LOAD_DAY, today).apply()
        return true
    }
}
