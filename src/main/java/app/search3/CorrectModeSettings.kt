package app.search3

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.debug.DebugPreference
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.ParentAppConfig
import app.prefs.PreferenceHelper
import abtest.request.AbTestManager
import json.JsonParser2
import org.json.JSONObject

object CorrectModeSettings {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    val abTestKeys: List<String> = listOf("zyb_PSAI01")

    /**
     * Falls back to "v3" when the debug preference read throws, is null or is blank. Setting it
     * (the debug screen's correct-mode choice) stores the mode in that preference.
     */
    var correctMode: String
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24471, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return runCatching { PreferenceHelper.getString(DebugPreference.KEY_V3_CORRECT_MODE) }.getOrNull()?.takeIf { !it.isBlank() } ?: "v3"
        }
        set(mode) {
            PreferenceHelper.putString(DebugPreference.KEY_V3_CORRECT_MODE, mode)
        }

    /**
     * In QA builds "v3" or "legacy" in the debug preference decides; any other mode falls through
     * to the upgrade_correctv3 experiment, which must equal "1". A failed lookup counts as
     * disabled.
     */
    val isV3Enabled: Boolean
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24470, arrayOf<Class<*>>(), Boolean::class.java)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // QA builds may force the mode from the debug preference
            if (AppInitializer2.isQaVersion) {
                val mode = correctMode
                if (mode == "v3") return true
                if (mode == "legacy") return false
            }
            return runCatching { AbTestManager.getABItemBean("upgrade_correctv3")?.value == "1" }.getOrDefault(false)
        }

    /**
     * The correction's A/B values as a JSON object: each key that the remote config lists for
     * "correct" (stored by saveSearchAbKeys) with its current value; "{}" when none is known.
     */
    fun getAbAllTestByRemoteConfig(): String {
        val values = JSONObject()
        runCatching {
            val keys = JsonParser2.fromJson(ParentAppConfig.SearchAbKeys::class.java, PreferenceHelper.getString(CommonPreference.SEARCH_BIZ_INPUT_AB_KEYS))?.correct.orEmpty()
            for (key in keys) {
                AbTestManager.getABItemBean(key)?.let { values.put(key, it.value) }
            }
        }
        return values.toString()
    }

    /**
     * Stores the keys as JSON only when enabled and non-null; a null or blank JSON result leaves
     * the stored value untouched, so disabling never clears it.
     */
    fun saveSearchAbKeys(enabled: Boolean, searchAbKeys: ParentAppConfig.SearchAbKeys?) {
        if (!PatchProxy.proxy(arrayOf<Any?>((if (enabled) 1 else 0).toByte(), searchAbKeys), this, changeQuickRedirect, false, 24469, arrayOf(Boolean::class.java, ParentAppConfig.SearchAbKeys::class.java), Void.TYPE).isSupported && enabled && searchAbKeys != null) {
            val json = JsonParser2.toJson(searchAbKeys)
            if (json != null && !json.isBlank()) {
                PreferenceHelper.putString(CommonPreference.SEARCH_BIZ_INPUT_AB_KEYS, json)
            }
        }
    }
}
