/*
 * Reports an item's position once removing it has ended.
 */
package com.dradenor.camera.essay

interface ItemChangeListener {
    /**
     * 移除结束的回调
     * */
    fun onItemRemoveEnd(position: Int)
}
