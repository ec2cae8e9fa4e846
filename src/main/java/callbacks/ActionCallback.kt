package callbacks

import com.alrato.csj.half.reward.CsjRewardActivity

/**
 * What a reward page does once its retain dialog has closed with the reward kept; kind picks the
 * page (6: the CSJ reward page's video and countdown go on).
 */
class ActionCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Unit> {
    override fun invoke() {
        if (kind == 6) {
            val activity = target as CsjRewardActivity
            activity.setPaused(false)
            activity.videoPlayLayout?.onResume()
            activity.countdown?.resume()
        }
    }
}
