/*
 * Handles a failed subjects request only by printing the NetError stack trace, without any UI
 * change or retry.
 */
package app.photograph.click

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

class SubjectsErrorListener : NetRequest.ErrorListener() {
    override fun onErrorResponse(netError: NetError) {
        netError.printStackTrace()
    }
}
