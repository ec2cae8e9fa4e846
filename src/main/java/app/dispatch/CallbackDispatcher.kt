/*
 * Adapts unrelated one-argument callbacks onto one Function1: each instance captures a target and
 * a kind code, and invoke casts the target and the argument to the types that kind expects. Most
 * branches first call PatchProxy.proxy and return its result when it reports isSupported, skipping
 * the local body. Kinds 1, 2 and 4 to 7 return a computed value, and the rest end with Unit.
 */
package app.dispatch

import com.airbnb.lottie.LottieComposition
import com.dradenor.parent.common.share.ShareManager
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.alrato.baidu.BDHalfInterstitialAdapter
import com.alrato.ylh.util.JsonUtils
import com.homework.fastad.model.CodePos
import com.homework.alrato.model.ServerBiddingAdn
import com.homework.alrato.strategy.AdSession
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.correct.CorrectLottieViewSingleEnter
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.photograph.viewmodel.RightBottomImpLoader
import com.dradenor.parent.activity.practice.result.PracticeResultActivity
import com.dradenor.parent.activity.user.tab.RequestFunctionDataCoroutine.RequestFunctionDataCallback
import com.dradenor.parent.activity.user.tab.UserUiState
import com.dradenor.parent.activity.web.actions.CustomLetteringShareAction
import com.dradenor.parent.common.net.model.v1.ParentUserMypage
import org.json.JSONArray

/**
 * Single-argument callback that dispatches on [kind] to the handler for the captured [target].
 */
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Any kind other than 0 to 7 takes the last branch. If target or p1 has the wrong type for the
     * kind, the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kind 0 passes the Boolean to the proxy as a byte, 1 for true and 0 for false.
            0 -> { val r = target as PracticeResultActivity; val p1 = p1 as Boolean; val result = PatchProxy.proxy(arrayOf<Any?>(r, (if (p1) 1 else 0).toByte()), null, PracticeResultActivity.changeQuickRedirect, true, 23423, arrayOf<Class<*>>(PracticeResultActivity::class.java, Boolean::class.javaPrimitiveType!!), Unit::class.java)
            if (result.isSupported) {
                return result.result as Unit
            }
            // True posts a TaskRunner on the container view to run after 1200 ms. False only
            // clears canShare and schedules nothing.
            if (p1) {
                r.mContainerView.postDelayed(TaskRunner(r, 0), 1200L)
            } else {
                r.canShare = false
            }
        }
            // JSONArray.opt returns null instead of throwing for an out-of-range index, so convert
            // then receives null.
            1 -> { val r = target as JSONArray; val p1 = p1 as Int; return JsonUtils.convert(r.opt(p1)) }
            2 -> { val tokenList = target as ArrayList<*>
        val codePos = p1 as CodePos
        val result = PatchProxy.proxy(arrayOf<Any?>(tokenList, codePos), null, AdSession.changeQuickRedirect, true, 3919, arrayOf<Class<*>>(List::class.java, CodePos::class.java), CharSequence::class.java)
        if (result.isSupported) {
            return result.result as CharSequence
        }
        // A match needs both codePosId and adnId to be equal, and only elements checked up to the
        // first match are cast to ServerBiddingAdn. The label appends one marker when nothing
        // matches, another when the token is null or empty, and a third otherwise; for example,
        // token "abc" gives the third.
        val adn = tokenList.firstOrNull { (it as ServerBiddingAdn).codePosId == codePos.codePosId && it.adnId == codePos.adnId } as ServerBiddingAdn?
        return codePos.toString() + "(Token=" + (if (adn == null) "【异常：无Token结果】" else { val token = adn.token; if (token == null || token.isEmpty()) "【异常：Token为空】" else "非空" }) + ")" }
            3 -> { val r = target as PhotographNewFragment; val p1 = p1 as PhotographViewModel.SpecialActiveStatus; val result = PatchProxy.proxy(arrayOf<Any?>(r, p1), null, PhotographNewFragment.changeQuickRedirect, true, 21610, arrayOf<Class<*>>(PhotographNewFragment::class.java, PhotographViewModel.SpecialActiveStatus::class.java), Unit::class.java)
            if (result.isSupported) {
                return result.result as Unit
            }
            // With no special-activity view, the status update is dropped.
            val view = r.specialActView
            if (view != null) {
                view.onResponse(p1.active, p1.specialEntrance)
            }
        }
            4 -> { val r = target as String; val p1 = p1 as PhotographViewModel.PhotographStatus; val result = PatchProxy.proxy(arrayOf<Any?>(r, p1), null, RightBottomImpLoader.changeQuickRedirect, true, 22167, arrayOf<Class<*>>(String::class.java, PhotographViewModel.PhotographStatus::class.java), PhotographViewModel.PhotographStatus::class.java)
            return if (result.isSupported) {
            result.result as PhotographViewModel.PhotographStatus
        } else {
            // Returns a new status whose loadImpStatus is built with the captured string as
            // resourceId, while the other fields carry over from p1.
            p1.copy(loadImpStatus = PhotographViewModel.LoadImpStatus(resourceId = r))
        } }
            5 -> { val r = target as ParentUserMypage; val p1 = p1 as UserUiState; val result = PatchProxy.proxy(arrayOf<Any?>(r, p1), null, RequestFunctionDataCallback.changeQuickRedirect, true, 26091, arrayOf<Class<*>>(ParentUserMypage::class.java, UserUiState::class.java), UserUiState::class.java)
            return if (result.isSupported) {
            result.result as UserUiState
        } else {
            p1.copy(listData = r)
        } }
            6 -> { val r = target as CustomLetteringShareAction; val p1 = p1 as ShareManager.ShareChannel; return CustomLetteringShareAction.onDdShareSuccess(r, p1) }
            7 -> { val r = target as CorrectLottieViewSingleEnter; val p1 = p1 as LottieComposition?; return CorrectLottieViewSingleEnter.onShakeCompositionLoaded(r, p1) }
            else -> { val r = target as BDHalfInterstitialAdapter; val p1 = p1 as BaiduNativeManager; r.nativeManager = p1
        // The manager is stored on the adapter first, then given the adapter's Wi-Fi-only video
        // caching setting.
        p1.setCacheVideoOnlyWifi(r.isCacheVideoOnlyWifi()) }
        }
        return Unit
    }
}
