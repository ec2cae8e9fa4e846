package listener

import callback.CallbackData

/** Hears callbacks and is reset between them. */
interface CallbackListener {
    fun handleCallback(callbackData: CallbackData)

    fun reset()
}
