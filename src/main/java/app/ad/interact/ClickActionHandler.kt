/*
 * Acts as a one-argument function whose branch is picked by type. Type 0 treats target as the
 * interstitial dialog and argument as the activity, and forwards the incoming click motion with
 * fixed arguments 1, 1. Any other type treats target as the reward activity, argument as a text
 * suffix and the value as a countdown number.
 */
package app.ad.interact

import android.app.Activity
import android.widget.TextView
import com.alrato.api.reward.RewardAd3Activity
import app.motion.ClickMotion
import rewardui.RewardCloseClickListener
import kotlin.Unit

class ClickActionHandler(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                val dialog = target as InterstitialAdDialog
                val activity = argument as Activity
                val clickMotion = value as ClickMotion
                dialog.handleClick(activity, 1, 1, clickMotion)
                return Unit
            }
            else -> {
                val activity = target as RewardAd3Activity
                val suffix = argument as String?
                val longValue = value as Long
                val countdownView: TextView? = activity.countdownView
                if (countdownView != null) {
                    // For a value of 5 and a suffix of "s", the text becomes "5s".
                    countdownView.text = longValue.toString() + suffix
                }
                // The close listener is replaced on each call, so it always holds the latest
                // countdown value.
                activity.closeView.setOnClickListener(RewardCloseClickListener(activity, longValue))
                return Unit
            }
        }
    }
}
