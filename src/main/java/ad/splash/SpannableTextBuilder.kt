package ad.splash

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.alrato.api.reward.RewardAdBaseActivity
import com.meituan.robust.ChangeQuickRedirect

/** Builds the highlighted texts of the reward retain dialog. */
object SpannableTextBuilder {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Colours the length characters from start in color at sizeDp. A start outside the text (a
     * word that isn't found) leaves the text as it is.
     */
    @JvmStatic
    fun applySpan(text: Spannable, start: Int, length: Int, color: Int, sizeDp: Int) {
        if (start < 0 || start + length > text.length) {
            return
        }
        text.setSpan(ForegroundColorSpan(color), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(AbsoluteSizeSpan(sizeDp, true), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * The retain dialog's text for seconds left: " 5 秒后 点击广告 获取<ad-free time>" when an
     * ad-free pair (time text, its highlighted part) is offered, else " 5 秒后 点击广告 直接拿<rewardText>";
     * the seconds, the ad-free part and "点击广告" are highlighted.
     */
    @JvmStatic
    fun formatRewardTime(seconds: Long, adFreePair: Pair<String, String>?, rewardText: String): CharSequence {
        val text = if (adFreePair != null) {
            SpannableString(" $seconds 秒后 点击广告 获取${adFreePair.first}")
        } else {
            SpannableString(" $seconds 秒后 点击广告 直接拿$rewardText")
        }
        val color = RewardAdBaseActivity.HIGHLIGHT_COLOR
        val highlighted = adFreePair?.second
        if (!highlighted.isNullOrEmpty()) {
            applySpan(text, text.lastIndexOf(highlighted), highlighted.length, color, 32)
        }
        val secondsText = seconds.toString()
        applySpan(text, text.indexOf(secondsText), secondsText.length, color, 32)
        val action = "点击广告"
        applySpan(text, text.indexOf(action), action.length, color, 21)
        return text
    }
}
