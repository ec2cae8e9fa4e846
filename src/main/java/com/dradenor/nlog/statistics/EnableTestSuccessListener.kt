/*
 * On success, first sets NLog test mode to the stored flag, then forwards the response to the
 * optional wrapped listener.
 */
package com.dradenor.nlog.statistics

import com.baidu.homework.common.net.f
import com.dradenor.nlog.core.NLog
import com.dradenor.nlog.net.a

class EnableTestSuccessListener(private val enable: Boolean, private val successListener: f.e<a>?) : f.e<a>() {
    override fun onResponse(response: a?) {
        NLog.enableTest(enable)
        successListener?.onResponse(response)
    }
}
