/*
 * Forwards recognizer callbacks to the listener currently held in the shared ActionState, using
 * the result format picked by a flag fixed at construction. Errors pass through with a remapped
 * code, and all other events are dropped.
 */
package speech

import app.evaluate.EvaluateResponse
import recognizer.RecognizeListener

class ResultCallbackAdapter(
    private val callbackHolder: ActionState,
    private val resultV2Enabled: Boolean
) : RecognizeListener {
    /**
     * Only one of onResult and onResultV2 ever reaches the listener for a given adapter.
     */
    override fun onResult(result: app.evaluate.EvaluateResponse?) {
        if(!resultV2Enabled) {
            // The listener is read on each call, so a null one silently discards the result.
            callbackHolder.actionListener?.onResult(result)
        }
    }

    override fun onResultV2(result: String?) {
        if(resultV2Enabled){
            callbackHolder.actionListener?.onResultV2(result)
        }
    }

    override fun onRecordData(channel: Int, data: ByteArray?) {}

    override fun onRecordStart(started: Boolean) {}

    override fun onEnd() {}

    override fun onReady() {}

    override fun onError(errorCode: Int, errMsg: String) {
        // Error code 5 is reported as "4003", every other code as "4004"
        when(errorCode){
            5 -> {
                callbackHolder.actionListener?.onError("4003", errMsg)
            }
            else -> {
                callbackHolder.actionListener?.onError("4004", errMsg)
            }
        }
    }

    override fun onReconnect() {}

    override fun onRecordStop() {}

    override fun onRecordVolume(volume: Int) {}

    /**
     * Recorder errors are not forwarded, unlike onError.
     */
    override fun onRecordError(errorCode: Int, errMsg: String) {}

}
