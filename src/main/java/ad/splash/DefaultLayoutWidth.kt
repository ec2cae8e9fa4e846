/*
 * Acts as a one-argument function whose behaviour is chosen by the type code. It can return an Int
 * unchanged, save smart-drop data to preferences, reset a passport UI state's outcome, or handle a
 * share channel.
 */
package ad.splash

import app.prefs.PreferenceHelper
import com.homework.alrato.model.local.SmartDropData
import com.homework.fastad.util.AlraToSmartDropPreference
import com.dradenor.parent.activity.passport.PassportOutcome
import com.dradenor.parent.activity.passport.UserPassportCommonUiStates
import com.dradenor.parent.activity.web.actions.CustomShareAction
import com.dradenor.parent.common.share.ShareManager

/**
 * Runs one of several small one-argument callbacks, selected by [type].
 */
class DefaultLayoutWidth(private val type: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (type) {
            // Type 0 returns the value cast to Int, so null or any non-Int throws.
            0 -> value as Int

            1 -> {
                val data = value as SmartDropData
                // Saves the data under the fast-ad smart-drop key and returns Unit.
                PreferenceHelper.putObject(AlraToSmartDropPreference.FAST_AD_SMART_DROP_DATA, data)
                Unit
            }

            2 -> {
                val states = value as UserPassportCommonUiStates
                // Returns a copy whose first property is PassportOutcome.None.
                states.copy(PassportOutcome.None)
            }

            else -> CustomShareAction.handleShareChannel(value as ShareManager.ShareChannel)
        }
    }
}
