/*
 * Acts as a message handler by forwarding hasHandler, dispatch and reset to a private
 * MessageDispatcher, and issues network requests through NetRequest. execute has RequestSender
 * wrap both listeners with this client, then passes the wrapped pair and the app context to
 * NetRequest.request. fetchData is a suspending shortcut to execute without extras.
 */
package net.rentarex

import com.android.volley.Request
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.common.InputBase
import go.MessageDispatcher
import go.MessageHandler
import go.RequestSender
import z3.AppContextHolder

class ApiClient : MessageHandler {

    private val delegate = MessageDispatcher()

    override fun hasHandler(type: Int): Boolean {
        return delegate.hasHandler(type)
    }

    override fun dispatch(type: Int, data: Any?) {
        delegate.dispatch(type, data)
    }

    fun reset() {
        delegate.reset()
    }

    /**
     * Suspending entry point; issues the request directly and returns it.
     */
    suspend fun <T> fetchData(base: InputBase, responseListener: NetRequest.ResponseListener<T>?, errorListener: NetRequest.ErrorListener?): Any? {
        // Nothing is awaited here: the Request is returned as soon as it is issued, and results
        // arrive through the wrapped listeners.
        return execute(base, responseListener = responseListener, errorListener = errorListener)
    }

    /**
     * The three extras lists default to null and are not read in this body.
     */
    fun <T> execute(
        input: InputBase,
        firstExtras: List<*>? = null,
        secondExtras: List<*>? = null,
        thirdExtras: List<*>? = null,
        responseListener: NetRequest.ResponseListener<T>?,
        errorListener: NetRequest.ErrorListener?
    ): Request<*> {
        // Let the sender wrap both listeners before the request is issued
        val (rl, el) = RequestSender.wrapListeners(this, responseListener, errorListener)

        // The context comes from AppContextHolder, not from the caller.
        return NetRequest.request(AppContextHolder.getContext(), input, rl, el)
    }

}
