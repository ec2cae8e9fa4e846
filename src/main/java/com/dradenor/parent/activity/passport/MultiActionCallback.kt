package com.dradenor.parent.activity.passport

import callback.ResultCallback
import com.dradenor.parent.activity.init.InitActivity

/**
 * One ResultCallback for several owners; kind picks the branch. Kind 2: the launch's A/B answer has
 * arrived for InitActivity (the launch without the splash ad).
 */
class MultiActionCallback(private val target: Any?, private val kind: Int) : ResultCallback<Any> {

    override fun callback(result: Any?) {
        if (kind == 2) {
            (target as InitActivity).onAbTestResult()
        }
    }
}
