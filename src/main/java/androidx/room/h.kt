/*
 * Runs no-argument callbacks chosen by caseIndex. The constructor fixes a target and a case, and
 * invoke() casts the target and runs that case. Cases 2 to 5 and 8 first consult PatchProxy.proxy
 * and return its result when isSupported; the other cases run directly. Results differ by case:
 * Unit for most of them, a String for 3, a Boolean for 8, a DelayedDismissController for 10,
 * whatever the reflected or helper method returns for 1 and 6, and the bidding token for the final
 * branch.
 */
package androidx.room

import ad.splash.DelayedDismissController
import android.os.SystemClock
import com.android.volley.Request
import com.baidu.homework.common.net.NetError
import com.alrato.api.reward.RewardAd1Activity
import com.alrato.api.reward.RewardAd2Activity
import com.alrato.api.reward.RewardAdBaseActivity
import com.alrato.baidu.BDInterstitialAdapter
import com.alrato.csj.half.reward.CsjRewardActivity
import com.homework.alrato.flow.tool.DispatchFunction
import com.homework.fastad.strategy.ForwardingErrorCallback
import com.homework.fastad.util.AdCountdown
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultActivity
import com.dradenor.parent.activity.practice.result.PracticeResultActivity
import com.dradenor.parent.activity.search.fuse.HomeworkPaperActivity
import com.dradenor.parent.activity.search.fuse.HomeworkPaperAdapter
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.sdk.player.ui.action.ZybCloseVideoYinLiuAction
import app.ad.interact.InterstitialAdDialog
import java.util.concurrent.atomic.AtomicReference
import network.RequestTask

// Merged multi-case functions
class h(@JvmField val target: Any?, @JvmField val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            // Adapts a plain Runnable to Function0; run() returns Unit, so this case yields Unit.
            0 -> (target as Runnable).run()
            // The connection pool's lazy connection factory; the served library keeps it private
            // (androidConnection_delegate$lambda$0), so it is reached by its name there.
            1 -> Class.forName("androidx.room.coroutines.AndroidSQLiteDriverConnectionPool").let {
                // The lookup uses the pool class as its only parameter type and a null receiver,
                // so the static method takes target as its sole argument, and its return value is
                // passed straight back.
                it.getDeclaredMethod("androidConnection_delegate\$lambda\$0", it)
                    .apply { isAccessible = true }.invoke(null, target)
            }
            2 -> {
                val activity = target as PracticeResultActivity
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(activity), null,
                    PracticeResultActivity.ShareHelper.changeQuickRedirect, true, 23440,
                    arrayOf<Class<*>?>(PracticeResultActivity::class.java), Unit::class.java
                )
                if (result.isSupported) {
                    result.result as Unit
                } else {
                    // shareBitmap is refreshed from findShareBitmap before shareCallback is
                    // cleared to null.
                    activity.shareBitmap = PracticeResultActivity.findShareBitmap(activity)
                    activity.shareCallback = null
                    Unit
                }
            }
            3 -> {
                val error = target as NetError
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(error), null, ForwardingErrorCallback.changeQuickRedirect, true,
                    4218, arrayOf<Class<*>?>(NetError::class.java), String::class.java
                )
                // The fallback text is a fixed prefix joined with the NetError by string
                // concatenation, so the error's toString ends the message.
                if (result.isSupported) result.result as String?
                else "waterfall:\u670d\u52a1\u7aef\u961f\u5217\u8fd4\u56de" + error
            }
            4 -> {
                val activity = target as V3CorrectResultActivity
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(activity), null,
                    V3CorrectResultActivity.changeQuickRedirect, true, 14486,
                    arrayOf<Class<*>?>(V3CorrectResultActivity::class.java), Unit::class.java
                )
                if (result.isSupported) {
                    result.result as Unit
                } else {
                    activity.notifyScreenShotChange()
                    Unit
                }
            }
            5 -> {
                val activity = target as HomeworkPaperActivity
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(activity), null,
                    HomeworkPaperActivity.changeQuickRedirect, true, 24292,
                    arrayOf<Class<*>?>(HomeworkPaperActivity::class.java), Unit::class.java
                )
                if (result.isSupported) {
                    result.result as Unit
                } else {
                    // This throttles to at most one check per 2000 ms of elapsedRealtime. For
                    // example, with timestamp 10000, a call at 11500 gives 1500, which is below
                    // 2000, so nothing happens; a call at 12000 passes and resets timestamp to
                    // 12000.
                    if (SystemClock.elapsedRealtime() - activity.timestamp >= 2000L) {
                        activity.timestamp = SystemClock.elapsedRealtime()
                        val adapter: HomeworkPaperAdapter? = activity.adapter
                        // A null adapter counts as 0 items, so the toast shows only when there is
                        // more than one page. The timestamp was already reset whether or not the
                        // toast appears.
                        if ((adapter?.count ?: 0) > 1) {
                            ToastUtils.showToast(activity.resources.getString(2131821052))
                        }
                    }
                    Unit
                }
            }
            6 -> ZybCloseVideoYinLiuAction.resolveViewModel(target as ZybCloseVideoYinLiuAction)
            7 -> {
                val countdown: AdCountdown? = (target as CsjRewardActivity).countdown
                // A null countdown is skipped, and the case returns Unit either way.
                countdown?.stop()
                Unit
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val requestRef = target as AtomicReference<Request<*>?>
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(requestRef), null, RequestTask.CancelChecker.changeQuickRedirect, true,
                    14150, arrayOf<Class<*>?>(AtomicReference::class.java), Boolean::class.javaPrimitiveType
                )
                if (result.isSupported) {
                    result.result as Boolean
                } else {
                    val request = requestRef.get()
                    // Returns true unless a request is stored and already canceled. An empty
                    // reference gives true, a live request gives true, and a canceled one gives
                    // false.
                    !(request != null && request.isCanceled)
                }
            }
            9 -> {
                val dialog = target as InterstitialAdDialog
                // close runs only when both listener and outer are non-null; otherwise the call
                // does nothing.
                dialog.listener?.outer?.close()
                Unit
            }
            10 -> {
                // DispatchFunction(activity, 8) is cast unchecked to () -> Boolean and passed as
                // the controller's check, so a non-Boolean result would fail only when the
                // controller calls it.
                val activity: RewardAdBaseActivity = target as RewardAd1Activity
                // The new controller is returned rather than Unit, so callers receive the
                // instance.
                // Showing resumes the page's video and countdown, dismissing pauses them, as for
                // the second reward page (q_2's kind; the merged classes j_2 and MultiCaseCallback
                // that held these two steps aren't in the tree).
                @Suppress("UNCHECKED_CAST")
                DelayedDismissController(
                    activity, activity.handler, DispatchFunction(activity, 8) as () -> Boolean,
                    { activity.videoPlayLayout?.onResume(); activity.countdown?.resume(); Unit },
                    { activity.videoPlayLayout?.onPause(); activity.countdown?.pause(); Unit }
                )
            }
            11 -> {
                val activity = target as RewardAd2Activity
                // Sets the last countdown value to zero before the value handler runs, so the
                // handler sees zero and grants the reward.
                activity.latestValue = 0L
                activity.onValueChanged(0L)
                Unit
            }
            else -> {
                // Returns the interstitial ad's biddingToken, or null when interstitialAd is null;
                // this branch handles every caseIndex outside 0 to 11.
                val adapter = target as BDInterstitialAdapter
                adapter.interstitialAd?.biddingToken
            }
        }
    }
}
