package com.dradenor.parent.activity.dictation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioGroup
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity

/**
 * The dictation settings: how often each word is read, in list or shuffled order, whether the
 * screen stays on, and the pause between words. Each choice is stored at once (DictationPreference)
 * and the screen answers RESULT_OK, so the dictation page reads the settings again.
 */
class DictationSettingsActivity : TitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dictation_settings)
        setTitleText(getString(R.string.dictation_settings_title))
        bind(R.id.dictation_settings_count, DictationPreference.KEY_SETTING_READ_COUNT,
            R.id.dictation_settings_count_1 to 1, R.id.dictation_settings_count_2 to 2, R.id.dictation_settings_count_3 to 3)
        bind(R.id.dictation_settings_order, DictationPreference.KEY_SETTING_READ_ORDER,
            R.id.dictation_settings_order_list to 0, R.id.dictation_settings_order_shuffle to 1)
        bind(R.id.dictation_settings_light, DictationPreference.KEY_SETTING_READ_LIGHT,
            R.id.dictation_settings_light_on to 0, R.id.dictation_settings_light_off to 1)
        bind(R.id.dictation_settings_interval, DictationPreference.KEY_SETTING_READ_INTERVAL_TIME,
            R.id.dictation_settings_interval_3 to 3, R.id.dictation_settings_interval_5 to 5,
            R.id.dictation_settings_interval_8 to 8, R.id.dictation_settings_interval_10 to 10)
        setResult(Activity.RESULT_OK)
    }

    /** Checks the option of the stored value and stores the value of each option picked. */
    private fun bind(groupId: Int, key: DictationPreference, vararg options: Pair<Int, Int>) {
        val group = findViewById<RadioGroup>(groupId)
        val current = PreferenceUtils.getInt(key)
        options.firstOrNull { it.second == current }?.let { group.check(it.first) }
        group.setOnCheckedChangeListener { _, checkedId ->
            options.firstOrNull { it.first == checkedId }?.let { PreferenceUtils.setInt(key, it.second) }
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, DictationSettingsActivity::class.java)
    }
}
