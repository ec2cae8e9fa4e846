package callback

import adfree.FreeCompat
import android.app.AlertDialog
import com.homework.fastad.flow.AdFreeLifecycleObserver
import app.reward.AdFreeController

/**
 * A no-argument action of the ad-free popup; [kind] picks the branch. Kind 1: the user came back
 * to a feed slot's page after clicking its ad ([first] the slot's lifecycle observer, [second] the
 * slot): the popup offers the observer's ad-free seconds once; taking them starts the ad-free time
 * and removes the slot's ad.
 */
class LambdaCallback(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Unit {
    override fun invoke() {
        if (kind != 1) return
        val observer = first as AdFreeLifecycleObserver
        val holder = second as FreeCompat
        val activity = holder.hostActivity() ?: return
        if (holder.isSuspended || activity.isFinishing || activity.isDestroyed) return
        holder.isSuspended = true
        val seconds = observer.priority
        AlertDialog.Builder(activity)
            .setMessage("免除广告" + (if (seconds >= 60) "${seconds / 60}分钟" else "${seconds}秒"))
            .setPositiveButton("免广告") { _, _ -> AdFreeController.startAdFree(seconds) { holder.destroy() } }
            .setNegativeButton("取消", null)
            .show()
    }
}
