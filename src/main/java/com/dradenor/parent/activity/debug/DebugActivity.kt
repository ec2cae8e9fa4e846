/*
 * Builds a debug settings screen from a preference XML, fills each entry with values read from
 * app-wide stores, and writes the user's changes back to those stores. onCreate inflates the
 * screen and walks it recursively with bindPreference. That walk matches each leaf by key or by
 * summary text and sets its value, summary or click and change listeners. While the activity is
 * resumed, every value persisted to the default SharedPreferences reaches
 * onSharedPreferenceChanged, which dispatches on the key and pushes the new value to the matching
 * config holder. The router entry starts a barcode scan, and onActivityResult writes the scanned
 * URL back through the routerPreference field that the click stored.
 */
package com.dradenor.parent.activity.debug

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import android.preference.CheckBoxPreference
import android.preference.EditTextPreference
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceActivity
import android.preference.PreferenceGroup
import android.preference.PreferenceManager
import android.text.TextUtils
import android.widget.Toast

import appinfo.AppNameHolder

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.google.gson.JsonObject
import com.syronix.router.RouteManager
import com.dradenor.doraemon.tracker.TrackerManager
import com.dradenor.lib.LibPreference
import com.dradenor.parent.R
import com.dradenor.parent.activity.classes.ClassHomePreference
import com.dradenor.parent.activity.index.tasks.DebugUEToolTask
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.ApiConfig
import com.dradenor.parent.base.AppInfo
import com.dradenor.parent.base.ChannelConfig
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.StartUpPreferences
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.Bitness
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.abtest.ABTestUtil

import app.search3.CorrectModeSettings

import bugly.CrashTestHelper

import env.EnvUtils

import com.dradenor.calrevan.export.CorrectManager

import hybrid.HybridConfigManager

import json.JsonParser2

import java.util.Calendar

import app.prefs.PreferenceHelper

@Suppress("DEPRECATION")
class DebugActivity : PreferenceActivity(), OnSharedPreferenceChangeListener {

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * Returns an explicit intent for this activity with no extras, because all state is read
         * from the stores when the screen binds.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, DebugActivity::class.java)
        }
    }

    /**
     * Default SharedPreferences, the store the XML preferences persist to, so listening on it
     * reports every toggle, list pick and text edit on this screen. It is null until onCreate, and
     * the `!!` uses in onSharedPreferenceChanged depend on onCreate running before onResume
     * registers the listener.
     */
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Set by the router entry's click listener just before the scan starts, and read when request
     * 201 returns. It stays null if a scan result arrives without that click having happened in
     * this instance.
     */
    internal var routerPreference: Preference? = null
    /**
     * Raised when the track-test request fails and the checkbox is reverted. Reverting persists
     * the opposite value, which calls onSharedPreferenceChanged again, and this flag makes that
     * one echo return early.
     */
    internal var ignoreNextChange = false

    /**
     * Insertion-ordered map from display label to id. Labels serve as both entries and
     * entryValues, so the list stores the label, and the change handler maps it back to the id
     * before saving.
     */
    private val miniProgramIds = linkedMapOf(
        "作业帮口算" to "gh_placeholder_1",
        "口算研发专用" to "gh_placeholder_2",

        "FE口算正式" to "gh_placeholder_3",
        "FE口算测试" to "gh_placeholder_4"
    )

    /**
     * Label to int type, saved under KEY_WX_MIMIPROGRAM_TYPE, using the same label-as-value scheme
     * as miniProgramIds.
     */
    private val miniProgramTypes = linkedMapOf(
        "正式版" to 0,
        "测试版" to 1,
        "体验版" to 2
    )

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Must run before bindPreference, since preferenceScreen has no children until the XML is
        // inflated.
        addPreferencesFromResource(R.xml.zyb)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        bindPreference(preferenceScreen)

        val name = getString(R.string.app_name)
        val version = AppInfo.getVersionName()
        val versionCode = AppInfo.getVersionCode()
        val channel = AppInfo.getChannel()
        val bitness = Bitness.INSTANCE.getBitness()
        // For example, name "App", version "1.2.0", code 120 and channel "c1" give
        // "App(1.2.0:120@c1@" followed by whatever getBitness returns and ")".
        val newTitle = "$name($version:$versionCode@$channel@$bitness)"
        title = newTitle
    }

    /**
     * Returning false rejects every fragment name, so this activity never hosts a fragment named
     * in its launch intent, and the screen comes only from the XML.
     */
    override fun isValidFragment(fragmentName: String?): Boolean {
        return false
    }

    /**
     * Depth-first walk: groups (screens and categories) are only descended, and only leaves get
     * configured. List, edit-text and plain entries are matched by key, checkboxes by summary
     * text. A leaf that matches no branch keeps whatever the XML gave it.
     */
    private fun bindPreference(preference: Preference) {
        if (preference is PreferenceGroup) {
            for (i in 0 until preference.preferenceCount) {
                bindPreference(preference.getPreference(i))
            }
        } else {
            when (preference) {
                is ListPreference -> {
                    // getEntry returns null when the restored mode is not among the XML's
                    // entryValues, so the summary then falls back to a fixed label.
                    if (preference.getKey() == getString(R.string.debug_correct_mode)) {
                        preference.value = CorrectModeSettings.correctMode
                        val entry: CharSequence? = preference.getEntry()
                        preference.summary = entry ?: "强制V3"
                    } else if (preference.getKey() == getString(R.string.debug_environment)) {
                        // Entries are the enum names in declaration order. Entries and values
                        // share one array, so the stored value is an enum name that valueOf can
                        // parse back in onSharedPreferenceChanged.
                        val entries = arrayOfNulls<String>(ApiConfig.Environment2.values().size)
                        for (i in entries.indices) {
                            entries[i] = ApiConfig.Environment2.values()[i].name
                        }
                        preference.entries = entries
                        preference.entryValues = entries
                        preference.value = ApiConfig.environment.name
                        preference.summary = ApiConfig.environment.name
                    } else if (preference.getKey() == getString(R.string.debug_wxminiprogram)) {
                        preference.entries = miniProgramIds.keys.toTypedArray<String>()
                        preference.entryValues = miniProgramIds.keys.toTypedArray<String>()
                        var currentWxProgramName =
                            PreferenceHelper.getString(CommonPreference.KEY_WX_MIMIPROGRAM_NAME)
                        // A null or empty stored id falls back to the first map id, so a first run
                        // shows that label. If a stored id is in none of the entries, the loop
                        // finds no match and the value and summary stay as the XML set them.
                        if (TextUtils.isEmpty(currentWxProgramName)) {
                            currentWxProgramName = "gh_placeholder_1"
                        }
                        for (entry in miniProgramIds) {
                            if (entry.value == currentWxProgramName) {
                                preference.summary = entry.key
                                preference.value = entry.key
                                break
                            }
                        }
                    } else if (preference.getKey() == getString(R.string.debug_wxminiprogram_type)) {
                        preference.entries = miniProgramTypes.keys.toTypedArray<String>()
                        preference.entryValues = miniProgramTypes.keys.toTypedArray<String>()
                        val currentWxProgramType =
                            PreferenceHelper.getInt(CommonPreference.KEY_WX_MIMIPROGRAM_TYPE)
                        // The loop selects the label whose int equals the stored type. With no
                        // match, nothing is selected and the summary is left as it was.
                        for (entry in miniProgramTypes) {
                            if (entry.value == currentWxProgramType) {
                                preference.summary = entry.key
                                preference.value = entry.key
                                break
                            }
                        }
                    } else if (preference.getKey() == getString(R.string.debug_bbgj_ab_value)) {
                        // 班班管家 AB 测试实验值
                        val currentValue = ABTestUtil.debugBanBanGuanJiaValue
                        // Only the summary is set here; the choices come from the XML. A null
                        // value is shown as "0".
                        preference.setSummary("当前值: " + (currentValue ?: "0"))
                    }
                }

                is CheckBoxPreference -> {
                    // Checkboxes are identified by their summary string, not their key, so
                    // changing one of these summary resources unbinds that box. Each branch only
                    // restores the checked state, and a user toggle is handled in
                    // onSharedPreferenceChanged.
                    when {
                        preference.getSummary() == getString(R.string.debug_use_https_summary) -> {
                            preference.setChecked(PreferenceHelper.getBoolean(LibPreference.HTTPS))
                        }

                        preference.getSummary() == getString(R.string.debug_use_ls_summary) -> {
                            preference.setChecked(EnvUtils.isLsEnabled())
                        }

                        preference.getSummary() == getString(R.string.debug_onetracker_tips_summary) -> {
                            preference.setChecked(PreferenceHelper.getBoolean(CommonPreference.KEY_TIPS2))
                        }

                        preference.getSummary() == getString(R.string.debug_onetracker_js) -> {
                            preference.setChecked(PreferenceHelper.getBoolean(DebugPreference.WEB_DEBUG))
                        }

                        preference.getSummary() == getString(R.string.debug_share_channel_summary) -> {
                            preference.setChecked(HybridConfigManager.getInstance().getConfig().shareDebugEnabled)
                        }

                        preference.getSummary() == getString(R.string.debug_track_test) -> {
                            // The box is checked only when the tracker config parses to an object
                            // whose isTrackTest field exists and reads as true. A null or
                            // unparsable config leaves it unchecked.
                            val jsonObject =
                                JsonParser2.fromJson(
                                    JsonObject::class.java,
                                    TrackerManager.getTrackConfig()
                                ) as JsonObject?
                            preference.setChecked(
                                jsonObject != null && jsonObject.get("isTrackTest") != null && jsonObject.get(
                                    "isTrackTest"
                                ).asBoolean
                            )
                        }

                        preference.getSummary() == getString(R.string.debug_ele_me_uetools_summary) -> {
                            val isChecked = preference.isChecked
                            val isEnable =
                                PreferenceHelper.getBoolean(DebugPreference.KEY_ELEME_UETOOS)
                        }
                    }
                }

                is EditTextPreference -> {
                    // The toast echoes the typed value, and returning true lets the text persist.
                    if (preference.getKey() == getString(R.string.debug_switchtips)) {
                        preference.onPreferenceChangeListener =
                            Preference.OnPreferenceChangeListener { _, newValue ->
                                Toast.makeText(this, newValue.toString(), Toast.LENGTH_SHORT).show()
                                true
                            }
                    } else if (preference.getKey() == getString(R.string.debug_switch_override_url)) {
                        // Summary and edit text both start from the current base URL, so an edit
                        // begins from the active address.
                        preference.summary = ApiConfig.getBaseUrl()
                        preference.text = ApiConfig.getBaseUrl()
                    } else if (preference.key == getString(R.string.debug_submit_correctsearch_url)) {
                        val url = CorrectManager.getSubmitCorrectSearchUrl()
                        preference.summary = url
                        preference.text = url
                    } else if (preference.key == getString(R.string.debug_tips_no)) {
                        // The tips number can be edited only while LS is on. The debug_use_ls
                        // branch in onSharedPreferenceChanged keeps this enabled state in step
                        // afterwards.
                        preference.isEnabled = EnvUtils.isLsEnabled()
                        preference.summary =
                            PreferenceHelper.getInt(CommonPreference.KEY_TIPSNO).toString()
                        preference.onPreferenceChangeListener =
                            Preference.OnPreferenceChangeListener { _, newValue ->
                                preference.summary = newValue.toString()
                                true
                            }
                    } else if (preference.key == getString(R.string.debug_share_channel_port)) {
                        preference.onPreferenceChangeListener =
                            Preference.OnPreferenceChangeListener { _, newValue ->
                                Toast.makeText(this, newValue.toString(), Toast.LENGTH_SHORT).show()
                                true
                            }
                    }
                }

                else -> {
                    when {
                        // The five info rows that follow share one pattern: the summary shows a
                        // value, and a click copies that summary to the clipboard under the
                        // preference key as its label.
                        preference.getKey() == getString(R.string.debug_cuid) -> {
                            preference.summary = AppInfo.getCuid()
                            preference.onPreferenceClickListener =
                                Preference.OnPreferenceClickListener {
                                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    clipboard.setPrimaryClip(ClipData.newPlainText(it.key, it.summary))
                                    true
                                }
                        }

                        preference.getKey() == getString(R.string.debug_duration_summiter_result) -> {
                            // Shows the user id as text, and clicking copies it the same way as
                            // the cuid row.
                            preference.summary = UserManager.getInstance().getUid().toString()
                            preference.onPreferenceClickListener =
                                Preference.OnPreferenceClickListener {
                                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    clipboard.setPrimaryClip(ClipData.newPlainText(it.key, it.summary))
                                    true
                                }
                        }

                        preference.getKey() == getString(R.string.debug_oaid) -> {
                            preference.summary =
                                StartUpPreferences.instance.getString("oaid", "")
                            preference.onPreferenceClickListener =
                                Preference.OnPreferenceClickListener {
                                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    clipboard.setPrimaryClip(ClipData.newPlainText(it.key, it.summary))
                                    true
                                }
                        }

                        preference.getKey() == getString(R.string.debug_channel_id) -> {
                            preference.summary = ChannelConfig.instance.channel
                            preference.onPreferenceClickListener =
                                Preference.OnPreferenceClickListener {
                                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    clipboard.setPrimaryClip(ClipData.newPlainText(it.key, it.summary))
                                    true
                                }
                        }

                        preference.getKey() == getString(R.string.debug_app_name) -> {
                            preference.summary = AppNameHolder.getAppName(this)
                            preference.onPreferenceClickListener =
                                Preference.OnPreferenceClickListener {
                                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    clipboard.setPrimaryClip(ClipData.newPlainText(it.key, it.summary))
                                    true
                                }
                        }

                        // This row and the other toast-only rows below only show their own title
                        // when clicked.
                        preference.getKey() == getString(R.string.debug_common_login_status) -> {
                            preference.onPreferenceClickListener =
                                Preference.OnPreferenceClickListener {
                                    Toast.makeText(this, it.title, Toast.LENGTH_SHORT).show()
                                    true
                                }
                        }

                        preference.getKey() == getString(R.string.debug_ad) -> {
                            preference.onPreferenceClickListener =
                                Preference.OnPreferenceClickListener {
                                    Toast.makeText(this, it.title, Toast.LENGTH_SHORT).show()
                                    true
                                }
                        }

                        preference.getKey() == getString(R.string.debug_router) -> {
                            // The summary shows the cached router URL only when one exists;
                            // otherwise it keeps the XML summary. The title always shows the
                            // current route version code.
                            val url = DebugPreference.KEY_ROUTER_URL.get() as String?
                            if (!TextUtils.isEmpty(url)) {
                                preference.summary = url
                            }
                            preference.title =
                                "路由版本：${RouteManager.getInstance().routeVersionCode}"
                            preference.onPreferenceClickListener =
                                Preference.OnPreferenceClickListener {
                                    // 扫码结果在 onActivityResult 中写回该项
                                    routerPreference = it
                                    // Request code 201 sends the result to the router branch of
                                    // onActivityResult.
                                    startActivityForResult(Intent("com.google.zxing.client.android.SCAN"), 201)
                                    true
                                }
                        }

                        preference.getKey() == getString(R.string.debug_function_item) -> {
                            preference.onPreferenceClickListener =
                                Preference.OnPreferenceClickListener {
                                    Toast.makeText(this, it.title, Toast.LENGTH_SHORT).show()
                                    true
                                }
                        }

                        preference.getKey() == getString(R.string.debug_ad_holder) -> {
                            preference.onPreferenceClickListener =
                                Preference.OnPreferenceClickListener { false }
                        }

                        preference.getKey() == getString(R.string.debug_cancel_dispatcher) -> {
                            preference.onPreferenceClickListener =
                                Preference.OnPreferenceClickListener { false }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // Null for keys that have no preference on this screen. Branches that cast the result
        // assume their key is present.
        val changedPreference = findPreference(key)
        if (key == getString(R.string.debug_environment)) {
            val listPreference = changedPreference as ListPreference
            try {
                // valueOf throws IllegalArgumentException for a name outside the enum; the toast
                // then appears and the summary is left unchanged. For a value of "TEMP", the
                // switch uses TEMP together with TEMP's own host.
                val env = ApiConfig.Environment2.valueOf(listPreference.value)
                EnvUtils.switchEnvironment(env, env.host)
                listPreference.summary = listPreference.value
            } catch (e: IllegalArgumentException) {
                Toast.makeText(this, "没有对应的环境配置", Toast.LENGTH_LONG).show()
            }
        } else if (key == getString(R.string.debug_use_https)) {
            // Defaults to true when the key is missing. Turning HTTPS off records today's day of
            // the year, for example 32 on February 1. Turning it back on leaves that stored day in
            // place.
            val useHttps = sharedPreferences!!.getBoolean(key, true)
            PreferenceHelper.putBoolean(LibPreference.HTTPS, useHttps)
            if (!useHttps) {
                PreferenceHelper.putInt(
                    LibPreference.FORCE_HTTP_DAY,
                    Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                )
            }
        } else if (key == getString(R.string.debug_use_ls)) {
            // Turning LS off disables the tips-number entry and shows "-1" in its summary. Only
            // the display changes; its stored text is not modified.
            val useLs = sharedPreferences!!.getBoolean(key, false)
            EnvUtils.setLsEnabled(useLs)
            val preference = findPreference(getString(R.string.debug_tips_no))
            preference?.isEnabled = useLs
            if (!useLs && preference != null) {
                preference.summary = "-1"
            }
        } else if (key == getString(R.string.debug_onetracker_tips)) {
            // Turning new tips on disables the LS box and unchecks it. That uncheck persists false
            // and re-enters this method through the debug_use_ls branch, which turns LS off and
            // disables the tips number. Turning tips off re-enables the LS box but does not
            // re-check it.
            val useNewTips = sharedPreferences!!.getBoolean(key, false)
            EnvUtils.setTipsEnabled(useNewTips)
            val preference = findPreference(getString(R.string.debug_use_ls))
            if (preference is CheckBoxPreference) {
                preference.isEnabled = !useNewTips
                if (useNewTips) {
                    preference.isChecked = false
                }
            }
        } else if (key == getString(R.string.debug_ocr_track_test_data_version_type)) {
            // 上报失败回滚勾选状态引起的这次变更不再处理
            if (ignoreNextChange) {
                ignoreNextChange = false
                return
            }
            val preference = changedPreference as CheckBoxPreference

            val isChecked = sharedPreferences!!.getBoolean(key, false)
            // Trace: the user checks the box and true is sent. If the request fails, the flag is
            // raised and the box is set back to false. That persists, re-enters this method, and
            // returns early after clearing the flag. On success the box already holds isChecked,
            // so setting it again changes nothing.
            TrackerManager.setTrackTest(isChecked, object : NetRequest.ResponseListener<Any?>() {
                override fun onResponse(response: Any?) {
                    ignoreNextChange = false
                    preference.isChecked = isChecked
                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    ignoreNextChange = true
                    preference.isChecked = !isChecked
                    // The toast appears only when the error carries error info text.
                    error?.getErrorInfo()?.errorInfo?.let {
                        ToastUtils.showToast(it)
                    }
                }
            })
        } else if (key == getString(R.string.debug_switch_override_url)) {
            val preference = changedPreference

            if (preference is EditTextPreference) {
                val text = preference.text
                // Empty text is ignored. Otherwise the TEMP environment is selected with the typed
                // text as host, and the summary shows what ApiConfig reports afterwards rather
                // than the raw input.
                if (!TextUtils.isEmpty(text)) {
                    EnvUtils.switchEnvironment(ApiConfig.Environment2.TEMP, text)
                    preference.setSummary(ApiConfig.getBaseUrl())
                }
            }
        } else if (key == getString(R.string.debug_submit_correctsearch_url)) {
            val preference = changedPreference

            if (preference is EditTextPreference) {
                // Non-null is asserted here, and the same text is stored in CorrectManager and
                // shown as the summary.
                val text = preference.text!!
                CorrectManager.setSubmitCorrectSearchUrl(text)
                preference.summary = text
                preference.text = text
            }
        } else if (key == getString(R.string.debug_web_dev)) {
            // Copies the checkbox into WEB_DEBUG, the key read back when the screen is bound.
            PreferenceHelper.putBoolean(
                DebugPreference.WEB_DEBUG,
                sharedPreferences!!.getBoolean(key, false)
            );
        } else if (key == getString(R.string.debug_share_channel)) {
            // Flips the in-memory flag instead of reading the stored boolean, so it stays in step
            // with the checkbox only while each change event is exactly one toggle.
            HybridConfigManager.getInstance().getConfig().shareDebugEnabled =
                !HybridConfigManager.getInstance().getConfig().shareDebugEnabled
        } else if (key == getString(R.string.debug_wxminiprogram)) {
            val listPreference: ListPreference = changedPreference as ListPreference
            // Maps the chosen label back to its id. A null result means the stored value is not a
            // known label; nothing is saved then, and only the toast appears.
            val id = miniProgramIds[listPreference.value]
            if (id != null) {
                listPreference.summary = listPreference.value
                PreferenceHelper.putString(CommonPreference.KEY_WX_MIMIPROGRAM_NAME, id)
            } else {
                Toast.makeText(this, "没有对应的配置", Toast.LENGTH_LONG).show()
            }
        } else if (key == getString(R.string.debug_wxminiprogram_type)) {
            val listPreference: ListPreference = changedPreference as ListPreference
            // Same label lookup as above: choosing the third label stores type 2.
            val type = miniProgramTypes[listPreference.value]
            if (type != null) {
                listPreference.summary = listPreference.value
                PreferenceHelper.putInt(CommonPreference.KEY_WX_MIMIPROGRAM_TYPE, type)
            } else {
                Toast.makeText(this, "没有对应的配置", Toast.LENGTH_LONG).show()
            }
        } else if (key == getString(R.string.debug_bbgj_ab_value)) {
            // 班班管家 AB 测试实验值
            val listPreference: ListPreference = changedPreference as ListPreference
            val newValue = listPreference.value
            // The raw string is stored as the debug value, and the summary shows it.
            ABTestUtil.debugBanBanGuanJiaValue = newValue
            listPreference.setSummary("当前值: $newValue")

            // 清除首页Tab点击记录，以便重新触发弹窗判断
            PreferenceHelper.putBoolean(ClassHomePreference.KEY_CLASS_HOME_TAB_CLICKED, false)

            Toast.makeText(this, "班班管家实验值已设为 $newValue，已重置弹窗记忆", Toast.LENGTH_SHORT).show()
        } else if (key == getString(R.string.debug_correct_mode)) {
            // 批改模式
            val listPreference: ListPreference = changedPreference as ListPreference
            val selectedMode = listPreference.value
            // The raw value is stored, but the summary shows the entry label for it.
            CorrectModeSettings.correctMode = selectedMode
            listPreference.summary = listPreference.entry

            Toast.makeText(
                this,
                "批改V3：${listPreference.entry}，下次打开相机生效",
                Toast.LENGTH_SHORT
            ).show()
        } else if (key == getString(R.string.debug_ele_me_uetools)) {
            // Only QA builds react. In other builds the checkbox state still persists to the
            // default store, but no menu is shown and DebugPreference is not updated.
            if (AppInfo.isQaVersion()) {
                val preference = findPreference(getString(R.string.debug_ele_me_uetools))
                val checkBoxPreference: CheckBoxPreference? = preference as? CheckBoxPreference
                val isChecked = sharedPreferences!!.getBoolean(key, false)
                if (isChecked) {
                    // If showMenu reports failure, the stored flag and checkbox go back to off.
                    // That uncheck re-enters this method through the else branch, which dismisses
                    // the menu and writes false again.
                    if(DebugUEToolTask.uetHelper.showMenu()){
                        PreferenceHelper.putBoolean(DebugPreference.KEY_ELEME_UETOOS, true)
                        checkBoxPreference?.isChecked = true
                    }else{
                        PreferenceHelper.putBoolean(DebugPreference.KEY_ELEME_UETOOS, false)
                        checkBoxPreference?.isChecked = false
                    }
                } else {
                    DebugUEToolTask.uetHelper.dismissMenu()
                    PreferenceHelper.putBoolean(DebugPreference.KEY_ELEME_UETOOS, false)
                    checkBoxPreference?.isChecked = false
                }
            }
        }else if (key == getString(R.string.debug_ad_holder)) {
            // 100 and 101 are the test-crash codes CrashTestHelper receives for these two switches; the
            // click listeners return false so the default toggle still happens and reaches this
            // callback.
            CrashTestHelper.triggerTestCrash(100)
        } else if (key == getString(R.string.debug_cancel_dispatcher)) {
            CrashTestHelper.triggerTestCrash(101)
        }
    }

    /**
     * Scan results arrive under two request codes. 200 opens a web page for the result, and 201
     * feeds the router entry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 处理扫描结果
                val result = data.getStringExtra("SCAN_RESULT")
                // A missing or empty scan result is dropped silently for both codes.
                if (result.isNullOrEmpty()) {
                    return
                }
                if ((result.startsWith("http") || result.startsWith("zyb:"))) {
                    startActivity(ZybWebActivity.createIntent(this, result))
                } else {
                    ToastUtils.showToast("不支持的协议地址：$result")
                }
            }
        } else if (requestCode == 201) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 处理扫描结果（在界面上显示）
                val result = data.getStringExtra("SCAN_RESULT")
                if (result.isNullOrEmpty()) {
                    return
                }
                // Only http-prefixed results are accepted here. The URL is shown on the stored
                // router entry, cached so the next bind shows it, and reported through
                // sendRouteStat.
                if (result.startsWith("http")) {
                    routerPreference?.summary = result
                    //路由协议地址缓存
                    PreferenceHelper.putString(DebugPreference.KEY_ROUTER_URL, result)
                    RouteManager.getInstance().sendRouteStat(result)
                } else {
                    ToastUtils.showToast("不支持的协议地址：$result")
                }
            }
        }
    }
}
