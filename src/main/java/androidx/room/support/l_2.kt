/*
 * One stateless function object stands in for four callbacks, and e0 picks the body. It can read a
 * compiled statement's single string result, test a bid candidate, log in dark mode, or pass its
 * argument through unchanged. Cases 1 and 2 first ask PatchProxy and return its result when
 * supported. Nothing is captured, so each result depends only on p1.
 */
package androidx.room.support

import parent.adpopup.AdPopupController
import android.util.Log
import androidx.sqlite.db.SupportSQLiteStatement
import com.homework.alrato.strategy.BidCoordinator
import com.homework.alrato.strategy.BiddingStrategyManager
import com.homework.fastad.util.ActivityUtils
import com.meituan.robust.PatchProxy

/** Function whose body is picked by [e0]. */
class l_2(@JvmField val e0: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (e0) {
            0 -> {
                // Room's auto-closing statement's simpleQueryForString step (the library keeps that
                // helper internal): the compiled statement's own query.
                return (p1 as SupportSQLiteStatement).simpleQueryForString()
            }
            1 -> {
                var candidate = p1 as BidCoordinator.AdCandidate
                val result = PatchProxy.proxy(arrayOf<Any?>(candidate), null, BiddingStrategyManager.changeQuickRedirect, true, 4006, arrayOf<Class<*>>(BidCoordinator.AdCandidate::class.java), java.lang.Boolean.TYPE)
                if (result.isSupported) {
                    return result.result as Boolean
                } else {
                    // The result is true only when all three checks hold. Because &&
                    // short-circuits, a candidate with action 3 returns false without calling
                    // isClientBidding.
                    return candidate.codePos.action == 4 && candidate.codePos.adnId == "ylh" && ActivityUtils.isClientBidding(candidate.codePos)
                }
            }
            2 -> {
                var isDark = p1 as Boolean
                val changeQuickRedirect = AdPopupController.changeQuickRedirect
                // The Boolean reaches the proxy as the byte 1 or 0.
                val params = arrayOf<Any?>((if (isDark) 1 else 0).toByte())
                var argumentClasses = arrayOf<Class<*>>(java.lang.Boolean.TYPE)
                // Robust hotfix hook: a loaded patch replaces the body below
                val patchProxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 27753, argumentClasses, Unit::class.java)
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result as Unit?
                }
                // The only effect is a debug log when isDark is true; false does nothing beyond
                // returning Unit.
                if (isDark) {
                    Log.d("TAG", "preloadAdInfo: kejian ")
                }
                return Unit
            }
            else -> {
                // Any tag above 2 acts as identity, returning p1 unchanged, including null.
                return p1
            }
        }
    }
}
