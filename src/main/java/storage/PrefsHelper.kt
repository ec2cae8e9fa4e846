package storage

import android.app.Application
import android.content.Context
import com.meituan.robust.ChangeQuickRedirect

/**
 * The app's default preferences read into an ordered map; androidx.room.t_2 (kind 5) loads them
 * once, on first use, with the application that was set here or else the global one.
 */
class PrefsHelper {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        var application: Application? = null

        fun loadPrefs(application: Application): LinkedHashMap<String, Any?> {
            val prefs = application.getSharedPreferences(application.packageName + "_preferences", Context.MODE_PRIVATE)
            return LinkedHashMap(prefs.all)
        }
    }
}
