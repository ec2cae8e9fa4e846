/*
 * Network error listener whose callback discards each error without acting on it.
 */
package app.feedback2

class ErrorResponseHandlerAlt : com.baidu.homework.common.net.NetRequest.ErrorListener() {
    override fun onErrorResponse(netError: com.baidu.homework.common.net.NetError) {
        // no-op
    }
}
