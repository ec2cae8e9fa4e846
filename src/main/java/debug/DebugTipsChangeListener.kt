/*
 * Stores a debug tips number whenever the watched preference changes and shows that number as the
 * preference's summary. A digits-only string is stored as its number. Any other value, including
 * an empty or non-string one, stores -1. Returning true lets the preference accept the new value.
 */
package debug

import android.preference.Preference
import android.text.TextUtils
import app.prefs.PreferenceHelper
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.debug.DebugActivity
import com.dradenor.parent.base.CommonPreference

/**
 * The summary is set on this constructor preference, not on the one passed to onPreferenceChange.
 */
class DebugTipsChangeListener(val preference: Preference) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(this.preference, preference, newValue), null, DebugActivity.changeQuickRedirect, true, 20075, arrayOf<Class<*>>(Preference::class.java, Preference::class.java, Any::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        var tipsNo = -1
        if (newValue is String && !TextUtils.isEmpty(newValue)
                && TextUtils.isDigitsOnly(newValue)) {
            // Read as decimal, so "010" stores 10; a value beyond Int range stores -1.
            tipsNo = newValue.toIntOrNull() ?: -1
        }
        PreferenceHelper.putInt(CommonPreference.KEY_TIPSNO, tipsNo)
        this.preference.setSummary(tipsNo.toString())
        return true
    }
}
