/*
 * Ignores a failed task request; its error is dropped.
 */
package app.sunshine

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

class SunshineTaskErrorListener : NetRequest.ErrorListener() {
    override fun onErrorResponse(netError: NetError) {
    }
}
