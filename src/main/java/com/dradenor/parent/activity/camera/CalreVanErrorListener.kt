/*
 * Reacts to a failed network search for the photo fragment. It does so only while the fragment is
 * still attached: it records the no-answer state, reports the failure to APM and hands the error
 * to the fragment.
 */
package com.dradenor.parent.activity.camera

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.utils.FuseTimer
import com.dradenor.parent.activity.index.StartHelper
import app.net.errors.ApmReporter

class CalreVanErrorListener(@JvmField val fragment: FusePhotographFragment) : NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError) {
        // Both the host and the activity must be non-null; otherwise the error is dropped without
        // any logging.
        if (fragment.hostActivity != null && fragment.activity != null) {
            // The failure is counted as a search without an answer before the fragment reacts.
            StartHelper.saveSearchNoAnswer(true)
            ApmReporter.logKeyValues("APM_RT_FUSE_SEARCH_T1", "state", "response_fail", "monitorId", FuseTimer.getOrStartFuseTime().toString(), "d_time", FuseTimer.elapsedSinceFuseStart().toString(), "type", "2")
            fragment.invalidateHomeworkResult(error)
        }
    }
}
