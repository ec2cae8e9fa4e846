/*
 * Reports a failed patch-info request by logging the error message and sending a hotfix event with
 * code 99, tagged with the jarTime that was sent.
 */
package com.dradenor.parent.common.hotfix

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.utils.CrashReportHelper

class HotFixJarErrorListener internal constructor(private val jarTime: Int) : NetRequest.ErrorListener() {

    public override fun onErrorResponse(error: NetError): Unit {
        HotFixManager.helper.log("onErrorResponse: " + error.message)
        CrashReportHelper.sendHotfixEvent(99, "get hotfix jar failed!", jarTime.toString())
    }

}
