package abtest.request

import android.content.Context
import android.content.SharedPreferences

/** The A/B SDK's own preferences ("abtest_state"), opened once with the application context. */
object PrefsHelper {
    private var prefs: SharedPreferences? = null

    @JvmStatic
    fun initialize(context: Context?) {
        if (prefs == null && context != null) {
            prefs = context.applicationContext.getSharedPreferences("abtest_state", Context.MODE_PRIVATE)
        }
    }

    @JvmStatic
    fun get(context: Context): SharedPreferences {
        initialize(context)
        return prefs!!
    }
}
