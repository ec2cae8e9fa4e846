/*
 * Forwards each error response unchanged to the wrapped listener; if that listener is null, the
 * error goes nowhere.
 */
package com.dradenor.nlog.statistics

import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h

class EnableTestErrorListener(private val errorListener: f.b?) : f.b() {
    override fun onErrorResponse(error: h?) {
        errorListener?.onErrorResponse(error)
    }
}
