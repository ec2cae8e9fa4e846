/*
 * Handles edits to a tips-number preference by parsing the new value, storing it under KEY_TIPSNO
 * and showing it as the summary of the target preference, which can differ from the changed one.
 */
package com.dradenor.parent.activity.debug

import android.preference.Preference
import android.text.TextUtils

import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.base.CommonPreference

internal class DebugActivityUpdatePrefSummaryClosure2(private val targetPreference: Preference) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {

        // -1 is kept for any value that is not a plain digit string, such as "" or "12a".
        var tipsNo = -1
        if(newValue is String && !TextUtils.isEmpty(newValue) && TextUtils.isDigitsOnly(newValue)) {
            // A digit string too large for Int, like "99999999999", also falls back to -1.
            tipsNo = newValue.toIntOrNull() ?: -1
        }

        PreferenceUtils.putInt(CommonPreference.KEY_TIPSNO, tipsNo)

        targetPreference.summary = tipsNo.toString()
        // Returning true lets the preference accept the new value.
        return true
    }
}
