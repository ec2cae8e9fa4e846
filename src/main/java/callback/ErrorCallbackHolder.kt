package callback

/**
 * Holds the callback that an error message is handed to (androidx.core.location.ActionRunnable's
 * last kind runs it on the executor it is posted to).
 */
class ErrorCallbackHolder(@JvmField val callback: ErrorCallback) {
    fun interface ErrorCallback {
        fun onError(message: String)
    }
}
