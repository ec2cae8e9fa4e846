package com.dradenor.parent.keyboard

/**
 * Notified when the soft keyboard height changes.
 */
interface KeyboardHeightObserver {
    /**
     * 键盘高度改变回调
     * @param height Int 键盘高度
     * @param orientation Int 屏幕方向
     */
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
