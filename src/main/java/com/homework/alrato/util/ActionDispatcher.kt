/*
 * Runs one of four single-argument operations chosen by the caseId fixed at construction: debug
 * logging of a lazily built message, byte-to-hex formatting, clearing a photograph status's
 * interest status, or a box check.
 */
package com.homework.alrato.util

import adconfig.DebugConfig
import com.dradenor.calrevan.correct.v3.result.V3CorrectBox
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel

class ActionDispatcher(private val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                // Debug-only logging of a lazily built message
                val message = p1 as Function0<*>
                // The message lambda is invoked only in debug builds.
                if (DebugConfig.isDebug) {
                    AdLogger.e(message.invoke() as String)
                }
                Unit
            }

            // Masking with 0xFF gives the unsigned value, so byte -1 formats as "ff".
            1 -> (p1 as Byte).let { byte -> "%02x".format(byte.toInt() and 0xFF) }

            2 -> (p1 as PhotographViewModel.PhotographStatus).let {
                it.copy(
                    interestStatus = PhotographViewModel.InterestStatus(null)
                )
            }
            else -> (p1 as V3CorrectBox).let { box -> box.graphType == 1 && box.isClickable && box.colorStatus == 1 }
        }
    }

}
