package go

/**
 * Runs the replies handed to a MessageHandler until it is reset; after reset() the replies of
 * requests that are still on their way are dropped, so a released owner hears nothing more.
 */
class MessageDispatcher {
    @Volatile
    private var open = true

    fun hasHandler(type: Int): Boolean {
        return open && (type == RequestSender.TYPE_RESPONSE || type == RequestSender.TYPE_ERROR)
    }

    fun dispatch(type: Int, data: Any?) {
        if (hasHandler(type)) {
            (data as? Runnable)?.run()
        }
    }

    fun reset() {
        open = false
    }
}
