/*
 * Maps one argument to a result as a Function1 whose kind picks one of five branches, casting
 * target and p1 to the types each branch needs. Kinds 1 and 2 first ask PatchProxy with a fixed id
 * and return its result when it reports isSupported. Kind 0 returns the callable's result, kind 1
 * returns a text label for an ad code position, and every other branch returns Unit after its side
 * effect. Any kind other than 0 to 3 falls to the last branch.
 */
package androidx.room

import androidx.sqlite.SQLiteConnection
import com.homework.fastad.model.CodePos
import com.homework.alrato.model.ServerBiddingAdn
import com.homework.alrato.strategy.AdSession
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.PhotographTitleBarView
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.web.actions.CustomLetteringShareAction
import app.ad.view.AdEventDispatcher
import app.ad.view.InteractAdRender
import app.motion.AccData
import java.util.concurrent.Callable

class DispatchFunction(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Room's query lambda: the callable runs on the connection
            0 -> (target as Callable<*>).call().also { p1 as SQLiteConnection }
            1 -> {
                val list = target as ArrayList<*>
                val pos = p1 as CodePos
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(list, pos), null,
                    AdSession.changeQuickRedirect, true, 3918,
                    arrayOf<Class<*>>(List::class.java, CodePos::class.java), CharSequence::class.java
                )
                if (!result.isSupported) {
                    // This is the first ServerBiddingAdn whose codePosId and adnId both equal the
                    // position's; an empty list or no match gives null.
                    val match = list.firstOrNull { candidate ->
                        val adn = candidate as ServerBiddingAdn
                        adn.codePosId == pos.codePosId && adn.adnId == pos.adnId
                    }
                    // No match picks the first fixed reason text and a match picks the second. The
                    // label is pos.toString() followed by the reason wrapped in fixed surrounding
                    // text.
                    val reason = if (match as ServerBiddingAdn? == null) "\u65e0Token\u7ed3\u679c" else "Token\u4e3a\u7a7a"
                    pos.toString() + "(\u3010\u5f02\u5e38\uff1a" + reason + "\u3011)"
                } else {
                    result.result as CharSequence?
                }
            }
            2 -> {
                val fragment = target as PhotographNewFragment
                // The page state's grade panel (userGradeInfoStatus) goes to the title bar.
                val response = p1 as PhotographViewModel.UserGradeInfoStatus
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(fragment, response), null,
                    PhotographNewFragment.changeQuickRedirect, true, 21600,
                    arrayOf<Class<*>>(PhotographNewFragment::class.java, PhotographViewModel.UserGradeInfoStatus::class.java),
                    Unit::class.java
                )
                if (result.isSupported) {
                    result.result as Unit?
                } else {
                    val view: PhotographTitleBarView? = fragment.titleBarView
                    // A null title bar is skipped, and the response is not otherwise used.
                    view?.onResponse(response.gradePanel)
                    Unit
                }
            }
            3 -> {
                // The lettering share's success: logged with its channel, as the action's shares do.
                (target as CustomLetteringShareAction).log.i("share suc, channel: $p1")
                Unit
            }
            else -> {
                // The interaction ad's shake: area 2, source 3, with the motion data and no motion.
                val render = target as InteractAdRender
                val accData = p1 as AccData
                AdEventDispatcher.dispatch(render, 2, 3, null, accData, 4)
                Unit
            }
        }
    }
}
