/*
 * Receives each payment outcome code and channel code from PayResultHandler.
 */
package ui.dialog

internal interface ActionCallback {
    fun onResult(resultCode: Int, what: Int)
}
