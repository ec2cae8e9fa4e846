package go

/**
 * Takes the replies of the requests it sent (through RequestSender) back in: a reply of a type
 * that the handler no longer has a handler for is dropped.
 */
interface MessageHandler {
    fun hasHandler(type: Int): Boolean

    fun dispatch(type: Int, data: Any?)
}
