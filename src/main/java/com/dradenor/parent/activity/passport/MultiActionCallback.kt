package com.dradenor.parent.activity.passport

import callback.ResultCallback
import com.dradenor.parent.activity.init.InitActivity

/**
 * One callback for several targets; kind picks the target's step. Kind 2: the launch's A/B answer
 * has arrived, and InitActivity leads on when no local splash waits.
 */
class MultiActionCallback(val target: Any?, val kind: Int) : ResultCallback<Any> {
    override fun callback(result: Any?) {
        when (kind) {
            2 -> (target as InitActivity).onAbTestResult()
        }
    }
}
