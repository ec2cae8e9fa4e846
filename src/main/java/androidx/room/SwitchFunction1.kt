/*
 * Applies one of three one-argument bodies, picked by synthetic_caseIndex, to p: stepping an
 * SQLiteStatement, logging a lazily built debug message, or reading a V3CorrectBox's answer index.
 * p is cast to the type its body needs, so an argument of the wrong type raises
 * ClassCastException. The last two bodies first call PatchProxy.proxy and return its result when
 * it reports isSupported.
 */
package androidx.room

import adconfig.DebugConfig
import androidx.sqlite.SQLiteStatement
import com.homework.alrato.util.AdLogger
import com.homework.alrato.util.SmartDropUtil
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import com.dradenor.calrevan.correct.v3.result.V3CorrectBox
import com.homework.fastad.util.UnitValue

/**
 * Single-argument function that runs one of several bodies, chosen by the case index.
 */
class SwitchFunction1(
    val synthetic_caseIndex: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? {
        // The when is an expression, so the last value of each branch is what invoke returns. For
        // index 0, that is whatever step() returns.
        return when (synthetic_caseIndex) {
            0 -> {
                // Transactor's execSQL statement step (the served library's own lambda, private there).
                val statement = p as SQLiteStatement
                statement.step()
            }
            1 -> {
                // p must be a Function0 that yields a String. It is passed to the patch check as
                // its single argument.
                val msgBlock = p as Function0<*>
                val proxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(msgBlock),
                    null,
                    SmartDropUtil.changeQuickRedirect,
                    true,
                    4616,
                    arrayOf(Function0::class.java),
                    UnitValue::class.java
                )
                if (proxyResult.isSupported) {
                    proxyResult.result as UnitValue?
                } else {
                    // The message block is invoked only in debug builds, so the string is never
                    // built otherwise. Both paths return UnitValue.instance unless a patch
                    // supplies the result.
                    if (DebugConfig.isDebug) {
                        AdLogger.logDebug(msgBlock() as String)
                    }
                    UnitValue.instance
                }
            }
            else -> {
                // Any index other than 0 or 1 reaches this branch. Without a patch, it returns the
                // box's answerIndex, and a patched result is cast to Int.
                val it = p as V3CorrectBox
                val proxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    null,
                    AnswerDataBuilder.changeQuickRedirect,
                    true,
                    14193,
                    arrayOf(V3CorrectBox::class.java),
                    Integer.TYPE
                )
                if (proxyResult.isSupported)
                    proxyResult.result as Int
                else
                    it.answerIndex
            }
        }
    }
}
