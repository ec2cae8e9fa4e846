/*
 * Starts the V3 correction loading screen, either for a batch of captures or for an existing
 * session id. Both launchers read uid, grade and, for batches, the A/B string from the account in
 * CalreVanHelper, and do nothing when there is no account. host exposes that same account as a
 * CorrectWebHost, and isCorrectLoadingActivity tests an activity's type. Each entry point first
 * offers the call to a Robust hot patch.
 */
package app.correct

import android.app.Activity
import app.search.ui.CalreVanHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.widget.CacheHybridWebView
import com.dradenor.calrevan.correct.v3.session.V3CorrectSessionRouter
import com.dradenor.calrevan.correct.v3.ui.V3CorrectLoadingActivity
import org.json.JSONObject

object CorrectLauncher {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Contract for the object that supplies grade, A/B string, config and extra values, fills
     * request JSON and builds CacheHybridWebView instances.
     */
    interface CorrectWebHost {
        fun configValue(): Int
        fun grade(): Int
        fun fillParams(json: JSONObject): JSONObject
        fun abtest(): String
        fun extraValue(): Int
        fun createWebView(activity: Activity): CacheHybridWebView
    }

    /**
     * The signed-in account's web delegate; null when there is none, never a fallback host.
     */
    val host: CorrectWebHost?
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13919, arrayOf<Class<*>>(), CorrectWebHost::class.java)
            if (result.isSupported) return result.result as CorrectWebHost?
            return CalreVanHelper.account
        }

    fun startBatchCorrect(activity: Activity, session: V3CorrectSessionRouter.Session, captures: List<V3CorrectSessionRouter.Capture>) {
        if (PatchProxy.proxy(arrayOf(activity, session, captures), this, changeQuickRedirect, false, 13920, arrayOf(Activity::class.java, V3CorrectSessionRouter.Session::class.java, MutableList::class.java), Void.TYPE).isSupported) return
        CalreVanHelper.account?.let { h ->
            if (session.mode != V3CorrectSessionRouter.SessionMode.V3 || captures.isEmpty()) return
            // Mode 4 is the multi-capture session
            activity.startActivity(V3CorrectLoadingActivity.createBatchIntent(activity, session.sessionId, h.getUid(), h.grade(), h.abtest(), captures, session.type == 4))
        }
    }

    fun startLoading(activity: Activity, sessionId: String) {
        if (PatchProxy.proxy(arrayOf(activity, sessionId), this, changeQuickRedirect, false, 13921, arrayOf(Activity::class.java, String::class.java), Void.TYPE).isSupported) return
        CalreVanHelper.account?.let { h ->
            if (sessionId.isBlank()) return
            activity.startActivity(V3CorrectLoadingActivity.createLoadingIntent(activity, sessionId, h.getUid(), h.grade()))
        }
    }

    fun isCorrectLoadingActivity(activity: Activity): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 13922, arrayOf(Activity::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) return result.result as Boolean
        // Instances of subclasses of V3CorrectLoadingActivity also match.
        return activity is V3CorrectLoadingActivity
    }
}
