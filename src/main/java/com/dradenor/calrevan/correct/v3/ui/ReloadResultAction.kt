/*
 * Lets the activity's reloadResult be passed as a no-argument function value.
 */
package com.dradenor.calrevan.correct.v3.ui

class ReloadResultAction(private val activity: V3CorrectResultActivity) : () -> Unit {
    override fun invoke() = activity.reloadResult()
}
