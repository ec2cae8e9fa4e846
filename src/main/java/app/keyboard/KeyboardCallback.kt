package app.keyboard

/**
 * Told of the soft keyboard's height (how far the visible bottom rose above its baseline) and the
 * orientation it was measured in.
 */
interface KeyboardCallback {
    fun onKeyboardChanged(visibleBottomHeight: Int, orientation: Int)
}
