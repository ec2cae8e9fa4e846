/*
 * Adapts refreshing the answer sheet's buttons to a no-argument function.
 */
package com.dradenor.calrevan.correct.v3.legacyui

internal class RefreshNotebookFunction(private val receiver: V3LegacyAnswerSheet) :
    Function0<Unit> {
    override fun invoke(): Unit = receiver.refreshButtons()
}
