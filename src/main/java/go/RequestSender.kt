package go

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

/**
 * Wraps a request's listeners so that the reply goes through the sending MessageHandler, which
 * passes it on to the caller's listener or drops it.
 */
object RequestSender {
    const val TYPE_RESPONSE = 1
    const val TYPE_ERROR = 2

    @JvmStatic
    fun <T> wrapListeners(
        handler: MessageHandler,
        responseListener: NetRequest.ResponseListener<T>?,
        errorListener: NetRequest.ErrorListener?
    ): Pair<NetRequest.ResponseListener<T>, NetRequest.ErrorListener> {
        val response = object : NetRequest.ResponseListener<T>() {
            override fun onResponse(response: T) {
                if (responseListener != null && handler.hasHandler(TYPE_RESPONSE)) {
                    handler.dispatch(TYPE_RESPONSE, Runnable { responseListener.onResponse(response) })
                }
            }

            override fun onCacheResponse(response: T) {
                if (responseListener != null && handler.hasHandler(TYPE_RESPONSE)) {
                    handler.dispatch(TYPE_RESPONSE, Runnable { responseListener.onCacheResponse(response) })
                }
            }
        }
        val error = object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError) {
                if (errorListener != null && handler.hasHandler(TYPE_ERROR)) {
                    handler.dispatch(TYPE_ERROR, Runnable { errorListener.onErrorResponse(error) })
                }
            }
        }
        return Pair(response, error)
    }
}
